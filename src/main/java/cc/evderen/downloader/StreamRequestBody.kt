/*
 * OkHttp request body backed by an in-memory ByteString. The length is the exact byte count, and
 * writeTo may run more than once, since the bytes are held in memory.
 */
package cc.evderen.downloader

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.ByteString

class StreamRequestBody(val bytes: ByteString, val contentType: MediaType) :
    RequestBody() {
    override fun contentType(): MediaType {
        return contentType
    }

    override fun contentLength(): Long {
        return bytes.size.toLong()
    }

    override fun writeTo(sink: BufferedSink) {
        sink.write(bytes)
    }

}
