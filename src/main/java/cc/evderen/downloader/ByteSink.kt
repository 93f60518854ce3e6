/*
 * Declares a flushable, closeable sink that writes a byte count from an okio Buffer and exposes a
 * Timeout.
 */
package cc.evderen.downloader

import okio.Buffer
import okio.Timeout

import java.io.Closeable
import java.io.Flushable

interface ByteSink : Closeable, Flushable {
    fun write(source: Buffer, byteCount: Long)

    override fun close()

    override fun flush()

    fun timeout(): Timeout
}
