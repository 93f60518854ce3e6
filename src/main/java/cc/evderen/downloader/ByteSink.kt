package cc.evderen.downloader

import java.io.Closeable
import java.io.Flushable

/**
 * Sink for bytes taken from a DataBuffer, which can also be flushed, closed and given a timeout.
 */
interface ByteSink : Closeable, Flushable {
    fun write(source: DataBuffer, byteCount: Long)

    override fun close()

    override fun flush()

    fun timeout(): SinkTimeout
}
