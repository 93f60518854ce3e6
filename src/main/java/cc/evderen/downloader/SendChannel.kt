/*
 * Declares a channel that accepts elements of E, either immediately or by suspending send.
 */
package cc.evderen.downloader

interface SendChannel<in E> {
    abstract fun offer(element: E): Boolean
    abstract fun close(cause: Throwable?): Boolean
    suspend fun send(element: E)
}
