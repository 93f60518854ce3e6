/*
 * Wraps an upstream flow so it can take part in flow fusion. Collection goes straight to the
 * upstream, while fuse passes the wrapper with the requested context, buffer capacity and overflow
 * policy to FlowFusion.
 */
package cc.evderen.downloader

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

class DelegatingFlow<T>(val upstream: Flow<T>) : FusibleFlow<T>, Flow<T> by upstream {
    override suspend fun collect(collector: FlowCollector<T>) = upstream.collect(collector)
    override fun fuse(context: CoroutineContext, capacity: Int, onOverflow: BufferOverflow): Flow<T> =
        FlowFusion.fuse(this, context, capacity, onOverflow)

}
