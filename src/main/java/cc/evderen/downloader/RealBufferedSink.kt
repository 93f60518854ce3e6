/*
 * Gathers writes in bufferField and passes them on to the wrapped ByteSink. Each write appends to
 * the buffer, then emitCompleteSegments forwards only the bytes that fill complete segments and
 * keeps the partial tail. Flush sends everything and flushes the sink, and close sends what
 * remains and closes the sink. The closed flag is shared with the nested OutputStream view, and
 * most writes check it first and throw IllegalStateException.
 */
package cc.evderen.downloader

import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer

class RealBufferedSink(
  @JvmField val sink: ByteSink,
) : BufferedSink {
  @JvmField
  val bufferField = Buffer()
  @JvmField
  var closed = false

  override fun timeout(): Timeout = sink.timeout()

  override fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink {
    check(!closed) { "closed" }
    bufferField.write(source, offset, byteCount)
    return emitCompleteSegments()
  }

  override fun write(source: Buffer, byteCount: Long) {
    check(!closed) { "closed" }
    bufferField.write(source, byteCount)
    emitCompleteSegments()
  }

  override fun flush() {
    check(!closed) { "closed" }

    // An empty buffer is not written, but the sink is flushed either way.
    if (bufferField.size > 0L) {
      sink.write(bufferField, bufferField.size)
    }
    sink.flush()
  }

  override fun close() {
    // A second close returns at once without touching the sink.
    if (closed) return

    // Emit buffered data to the underlying sink. If this fails, we still need to close the sink;
    // otherwise we risk leaking resources.
    var thrown: Throwable? = null
    try {
      if (bufferField.size > 0L) {
        sink.write(bufferField, bufferField.size)
      }
    } catch (e: Throwable) {
      thrown = e
    }

    try {
      sink.close()
    } catch (e: Throwable) {
      // A close failure is kept only when the final write succeeded, so the first failure is the
      // one reported.
      if (thrown == null) thrown = e
    }

    // The flag is set even when a step failed, so a retried close does nothing.
    closed = true

    // Rethrown only after both the write and the sink close have been attempted.
    if (thrown != null) throw thrown
  }

  override fun isOpen() = !closed

  override fun writeUtf8(string: String): BufferedSink {
    check(!closed) { "closed" }
    bufferField.writeUtf8(string)
    return emitCompleteSegments()
  }

  override fun write(source: ByteBuffer): Int {
    check(!closed) { "closed" }
    val result = bufferField.write(source)
    emitCompleteSegments()
    return result
  }

  override fun emitCompleteSegments(): BufferedSink {
    check(!closed) { "closed" }
    // The partial last segment stays buffered, so small writes gather before they reach the sink.
    val byteCount = bufferField.completeSegmentByteCount()
    if (byteCount > 0L) sink.write(bufferField, byteCount)
    return this
  }

  override val buffer: Buffer get() = bufferField

  override fun outputStream(): OutputStream = BufferOutputStream(this)

  override fun writeByteString(byteString: ByteString): BufferedSink {
    check(!closed) { "closed" }
    bufferField.write(byteString)
    return emitCompleteSegments()
  }

  override fun writeBytes(bytes: ByteArray): BufferedSink {
    check(!closed) { "closed" }
    bufferField.write(bytes)
    return emitCompleteSegments()
  }

  override fun writeInt(i: Int): BufferedSink {
    check(!closed) { "closed" }
    bufferField.writeInt(i)
    return emitCompleteSegments()
  }

  override fun writeShort(short: Int): BufferedSink {
    check(!closed) { "closed" }
    bufferField.writeShort(short)
    return emitCompleteSegments()
  }

  override fun writeByte(byte: Int): BufferedSink {
    check(!closed) { "closed" }
    bufferField.writeByte(byte)
    return emitCompleteSegments()
  }

  override fun writeDecimalLong(value: Long): BufferedSink {
    check(!closed) { "closed" }
    bufferField.writeDecimalLong(value)
    return emitCompleteSegments()
  }

  override fun writeHexadecimalLong(value: Long): BufferedSink {
    check(!closed) { "closed" }
    bufferField.writeHexadecimalLong(value)
    return emitCompleteSegments()
  }

  override fun writeAll(source: ByteSource): Long {
    var totalBytesRead = 0L
    while (true) {
      // Each pass reads up to 8192 bytes from source straight into the buffer, and -1 ends the
      // loop. Bytes that do not fill a segment wait for flush or close.
      val readCount = source.read(bufferField, 8192)
      if (readCount == -1L) break
      totalBytesRead += readCount
      emitCompleteSegments()
    }
    // Counts the bytes read, including any still held in the buffer.
    return totalBytesRead
  }

  override fun toString() = "buffer($sink)"

  class BufferOutputStream(
                           private val owner: RealBufferedSink,
  ) : OutputStream() {

    override fun close() {
      // Closing the stream closes the owner and, through it, the wrapped sink.
      owner.close()
    }

    override fun flush() {
      // On a closed owner, flush is ignored instead of failing.
      if (!owner.closed) owner.flush()
    }

    @Throws(IOException::class)
    override fun write(data: ByteArray, offset: Int, byteCount: Int) {
      // A closed owner is reported as IOException here, not the IllegalStateException its own
      // writes throw.
      if (owner.closed) throw IOException("closed")
      owner.bufferField.write(data, offset, byteCount)
      owner.emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun write(b: Int) {
      if (owner.closed) throw IOException("closed")
      // Only the low 8 bits are kept. For example, 511 becomes the byte -1 and is written as 0xFF.
      owner.bufferField.writeByte(b.toByte().toInt())
      owner.emitCompleteSegments()
    }

    override fun toString() = "${owner}.outputStream()"
  }
}
