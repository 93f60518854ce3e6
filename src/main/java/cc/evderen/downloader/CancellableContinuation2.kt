/*
 * A cancellable continuation that treats cancellation-like exceptions as already handled. Other
 * exceptions are handled only when isCancelledWith accepts them.
 */
package cc.evderen.downloader

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class CancellableContinuation2<T> : CancellableContinuationBase<T> {
    override fun handleException(e: Throwable): Boolean {
        // Cancellation-like exceptions are always reported as handled.
        if (e is CancellationLike) return true
        return isCancelledWith(e)
    }

    constructor(context: CoroutineContext, continuation: Continuation<in T>) : super(context, continuation)
}
