/*
 * Cancels one stream of a connection as a task. It asks the connection's stream canceller whether
 * to cancel, sends a CANCEL stream error if so, and removes the stream from the connection's map
 * under the connection lock.
 */
package cc.evderen.downloader

import java.io.IOException

class CancelStreamTask(
    taskName: String,
    taskCancelable: Boolean,
    name: String,
    reuseExecutionSerial: Boolean,
    val connection: Connection,
    val streamId: Int,
    val source: StreamSource,
    val flags: Int,
    val force: Boolean,
) : BaseStreamTask(
    name, reuseExecutionSerial
) {
    override fun execute(): Long {
        try {
            val shouldCancel = connection.streamCanceller.shouldCancel(
                streamId, source, flags, force
            )
            if (shouldCancel) {
                connection.writer.sendStreamError(
                    streamId, ErrorCode.CANCEL
                )
            }
            // A forced cancel removes the stream even when no error frame was sent.
            if (shouldCancel || force) {
                synchronized(connection) { connection.streams.remove(streamId) }
            }
        } catch (e: IOException) {
            // I/O failures are ignored
        }
        return -1
    }
}
