/*
 * Declares a buffered reader that is both an okio Source and an NIO ReadableByteChannel. It adds
 * methods for reading numbers, strings, byte strings and whole remaining contents, and an
 * InputStream view. Most read methods declare EOFException for input that ends before the
 * requested bytes.
 */
package cc.evderen.downloader

import java.io.EOFException
import okio.Buffer
import okio.ByteString
import okio.Options
import okio.Source
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset

interface BufferedSource : Source, ReadableByteChannel {
    fun buffer(): Buffer

    fun exhausted(): Boolean
    @Throws(EOFException::class)
    fun readAllBytesCount(): Long
    fun readAllTo(sink: ByteSink): Long

    fun inputStream(): InputStream

    /**
     * Unlike require below, this declares no EOFException and reports through its Boolean result.
     */
    fun request(byteCount: Long): Boolean

    @Throws(EOFException::class)
    fun readByteString(byteCount: Long): ByteString
    fun readString(charset: Charset): String?
    @Throws(EOFException::class)
    fun readUtf8Line(): String?

    @Throws(EOFException::class)
    open fun readUtf8(byteCount: Long): String

    @Throws(EOFException::class)
    fun readShort(): Short
    @Throws(EOFException::class)
    fun readInt(): Int
    @Throws(EOFException::class)
    fun readByte(): Byte

    @Throws(EOFException::class)
    fun readByteArray(byteCount: Long): ByteArray?

    @Throws(EOFException::class)
    fun readByteArray(): ByteArray?

    @Throws(EOFException::class)
    fun require(byteCount: Long)

    fun select(options: Options): Int

    @Throws(EOFException::class)
    fun skip(byteCount: Long)
}
