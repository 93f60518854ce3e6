/*
 * A cancellation exception tied to a Job, with value equality on message, job and cause and no
 * stack trace to keep it cheap to create.
 */
package cc.evderen.downloader

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

class JobCancellationException(
    message: String,
    cause: Throwable?,
    @JvmField val job: Job,
) : CancellationException(message) {

    init {
        // initCause is called only for a non-null cause, because it can be set only once.
        if (cause != null) initCause(cause)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is JobCancellationException
                && other.message == this.message
                && other.job == this.job
                && other.cause == this.cause
    }

    // No stack trace is collected for this exception
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }

    /**
     * Combines the same three fields as equals, with 31 as multiplier, so equal instances hash
     * alike.
     */
    override fun hashCode(): Int {
        return (((message!!.hashCode() * 31 + job.hashCode()) * 31
                + (cause?.hashCode() ?: 0)))
    }
    override fun toString(): String =
            "${super.toString()}; job=$job"

}
