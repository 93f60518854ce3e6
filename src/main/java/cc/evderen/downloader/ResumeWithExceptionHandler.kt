/*
 * Error callback that ignores the throwable it receives and runs the block with the stored state
 * instead.
 */
package cc.evderen.downloader

import kotlin.coroutines.CoroutineContext

internal class ResumeWithExceptionHandler(
    private val block: (Any?) -> Unit,
    private val state: Any?,
    private val context: CoroutineContext
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        val handlerException = invokeHandlerCatching(block, state, null)
        if (handlerException != null) {
            // A failure inside the block is passed to the context's exception reporting and is not
            // thrown back to the caller.
            reportException(context, handlerException)
        }
    }
}
