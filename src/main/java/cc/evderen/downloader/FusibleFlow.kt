package cc.evderen.downloader

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow

/**
 * An upstream flow that can be fused with [fuse] operator.
 */
public interface FusibleFlow<T> : Flow<T> {
    /**
     * Fuses this flow with subsequent flow operators that modify the [context], [capacity], and [onBufferOverflow].
     */
    public fun fuse(
        context: CoroutineContext = EmptyCoroutineContext,
        capacity: Int = -3,
        onBufferOverflow: BufferOverflow =
            BufferOverflow.SUSPEND
    ): Flow<T>
}
