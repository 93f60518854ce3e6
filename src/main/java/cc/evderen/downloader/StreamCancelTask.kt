/*
 * OkHttp task that asks the connection's push observer about a pushed request. When onRequest
 * returns true, it resets that stream with CANCEL and removes it from currentPushRequests.
 */
package cc.evderen.downloader

import java.io.IOException
import okhttp3.internal.concurrent.Task
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okhttp3.internal.http2.Http2Connection

internal class StreamCancelTask(
    name: String,
    cancellable: Boolean,
    val connection: Http2Connection,
    val streamId: Int,
    val requestHeaders: List<Header>
) :
    Task(name, cancellable) {

    override fun execute(): Long {
        if (connection.pushObserver.onRequest(streamId, requestHeaders)) {
            try {
                connection.writer.rstStream(streamId, ErrorCode.CANCEL)
                // currentPushRequests is guarded by the connection's lock.
                synchronized(connection) {
                    connection.currentPushRequests.remove(streamId)
                }
            } catch (ignored: IOException) {
                // Failure to cancel the stream is ignored.
            }
        }
        // A negative value means the task is not scheduled again.
        return -1L
    }
}
