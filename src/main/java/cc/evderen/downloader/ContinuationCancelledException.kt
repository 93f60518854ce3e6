/*
 * Represents a cancelled continuation as a failed completion, supplying a CancellationException
 * that names the continuation when no cause is given, and carries a resumed flag that callers
 * change atomically through the shared updater.
 */
package cc.evderen.downloader

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.Continuation

class ContinuationCancelledException(
    continuation: Continuation<*>,
    cause: Throwable?,
    handled: Boolean
) : FailedCompletion(
    cause ?: CancellationException("Continuation $continuation was cancelled normally"),
    handled
) {
    // Updated atomically through resumedUpdater
    @Volatile
    private var _resumed: Int = 0

    companion object {
        /**
         * Bound by name to _resumed, so renaming that field or making it non-volatile makes
         * creating the updater fail.
         */
        @JvmField
        val resumedUpdater: AtomicIntegerFieldUpdater<ContinuationCancelledException> =
            AtomicIntegerFieldUpdater.newUpdater(
                ContinuationCancelledException::class.java,
                "_resumed"
            )
    }
}
