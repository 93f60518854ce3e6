/*
 * Runs block with the given value after delayMillis, launching only when no earlier run is
 * pending; calls made meanwhile are dropped.
 */
package cc.evderen.downloader

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CancelableLaunchBlock(
    val jobRef: Ref.ObjectRef<Job>,
    val scope: CoroutineScope,
    val block: OneArgFunction<Any?, Unit>,
    val delayMillis: Long,
) : OneArgFunction<Any?, Unit> {
    override fun invoke(v: Any?) {
        // A null job counts as finished.
        if (jobRef.element?.isCancelled != false || jobRef.element?.isCompleted != false) {
            jobRef.element = scope.launch {
                delay(delayMillis)
                block(v)
            }
        }
    }
}
