/*
 * Queue node for a pending send. Its poll always returns SUCCESS, subclasses decide how to resume
 * once the channel closes, and by default it has no undelivered-element handler.
 */
package cc.evderen.downloader

abstract class SendElement2<E> : LockFreeNode(), Queue2<E> {
    override fun poll(): Any? {
        return SUCCESS
    }

    abstract fun resumeOnClosed(closed: f40<*>)
    open fun getUndeliveredHandler(element: E): ((Throwable) -> Unit)? = null
}
