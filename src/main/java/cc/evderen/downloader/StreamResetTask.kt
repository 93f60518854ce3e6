/*
 * Lets a push observer decide on a pushed stream's headers, then cancels the stream and removes it
 * from the connection as needed.
 */
package cc.evderen.downloader

import java.io.IOException

class StreamResetTask(
    parentName: String, parentFlag: Boolean, name: String, cancelable: Boolean,
    val connection: StreamConnection,
    val streamId: Int,
    val pushedHeaders: List<Any?>,
    val cancelWhenDone: Boolean) : TaskBase(name, cancelable) {

    override fun runTask(): Long {
        val cancel: Boolean = connection.pushObserver.onHeaders(streamId, pushedHeaders, cancelWhenDone)
        try {
            if (cancel) {
                connection.writer.rstStream(streamId, StreamErrorCode.CANCEL)
            }

            // A cancelled or finished stream is dropped from the map under the connection lock; if
            // rstStream throws, this removal is skipped.
            if (cancel || cancelWhenDone) {
                synchronized(connection) {
                    connection.streams.remove(streamId)
                }
            }
        } catch (ignored: IOException) {
            // Write failures are ignored.
        }

        return -1L
    }
}
