/*
 * Resumes a continuation with a result. When the dispatcher needs a dispatch, the continuation is
 * sent to the dispatcher. Otherwise it runs on the current thread through the thread-local event
 * loop: it is queued if the loop is already in unconfined use, and run inline if not. After an
 * inline run, all queued tasks are drained before returning. Continuations of any other kind
 * simply get resumeWith.
 */
package cc.evderen.downloader

import java.util.concurrent.CancellationException

fun <T> Continuation<T>.resumeCancellableWith(
    result: Result<T>,
    onCancellation: ((Throwable) -> Unit)? = null
) = when (this) {
    is DispatchedContinuation -> {
        val value = toState(result, onCancellation)
        if (dispatcher.isDispatchNeeded(context)) {
            // The result and resume mode are stored before dispatching because the dispatched run
            // reads them from this object.
            this.result = value
            resumeMode = 1
            dispatcher.dispatch(context, this)
        } else {
            val eventLoop = ThreadLocalEventLoop.eventLoop
            // While an outer unconfined resume is active on this thread, the continuation is
            // queued instead of nested, so it runs later from the same loop.
            if (eventLoop.hasUnconfinedUsers()) {
                this.result = value
                resumeMode = 1
                eventLoop.enqueueTask(this)
            } else {
                // Marks the loop as in unconfined use, so nested resumes take the queue branch.
                // The finally block always undoes this.
                eventLoop.incrementUseCount(true)
                try {
                    val conditional: Boolean
                    val job = context[Job.Key]
                    // A job that is no longer active turns the resume into a failure carrying its
                    // CancellationException. The normal resume below is then skipped.
                    if (job != null && !job.isActive) {
                        val cause: CancellationException = job.cancellationException
                        if (value is CompletedExceptionally) {
                            value.onCancellation.invoke(cause)
                        }
                        resumeWith(Result.failure(cause))
                        conditional = true
                    } else {
                        conditional = false
                    }
                    if (!conditional) {
                        val undispatched = delegate
                        val countOrElement = this.countOrElement
                        val context = undispatched.context
                        // Thread context elements of the delegate's context are installed for the
                        // call and restored in finally. Restoring is skipped only when a
                        // completion exists and clearThreadContext returns false.
                        val updateThreadContext = updateThreadContext(context, countOrElement)
                        val updateUndispatchedCompletion = if (updateThreadContext !== NO_THREAD_ELEMENTS) {
                            updateUndispatchedCompletion(
                                undispatched,
                                context,
                                updateThreadContext
                            )
                        } else {
                            null
                        }
                        try {
                            delegate.resumeWith(result)
                        } finally {
                            if (updateUndispatchedCompletion == null || updateUndispatchedCompletion.clearThreadContext()) {
                                restoreThreadContext(context, updateThreadContext)
                            }
                        }
                    }
                    // Drains every task queued during the inline resume, including ones added by
                    // nested resumes.
                    while (eventLoop.processNextTask()) {
                    }
                } catch (e: Throwable) {
                    handleFatalException(e, null)
                } finally {
                    eventLoop.decrementUseCount(true)
                }
            }
        }
    }
    else -> resumeWith(result)
}

val UNDEFINED = Symbol("UNDEFINED", 4)
val REUSABLE_CLAIMED = Symbol("REUSABLE_CLAIMED", 4)
