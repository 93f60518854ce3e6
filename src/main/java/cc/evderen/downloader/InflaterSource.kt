/*
 * Source that decompresses bytes from a buffered source with a java.util.zip Inflater, writing
 * straight into the sink's tail segment. read gives the inflater the source's head segment,
 * inflates, and then skips from the source only the bytes the inflater used, as tracked in
 * pendingInputBytes. close ends the inflater and closes the source, and nothing can be read
 * afterwards.
 */
package cc.evderen.downloader

import java.io.EOFException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater

class InflaterSource(source: BufferedSource, inflater: Inflater) : Source {
    val inflater: Inflater = inflater
    var closed: Boolean = false
    val source: BufferedSource = source
    /**
     * Bytes handed to the inflater but not yet skipped from the source; zero means no input is
     * outstanding.
     */
    var pendingInputBytes = 0

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        while (true) {
            check(!closed) { "closed" }

            var bytesWritten = 0L
            if (byteCount != 0L) {
                try {
                    val tail = sink.writableSegment(1)
                    // Caps output at the free space in the tail segment; for example, a tail with
                    // limit 8000 leaves room for 192 bytes even when byteCount is larger.
                    val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
                    if (inflater.needsInput() && !source.exhausted()) {
                        val head = source.buffer().head!!
                        pendingInputBytes = head.limit - head.pos
                        inflater.setInput(head.data, head.pos, pendingInputBytes)
                    }
                    val bytesInflated = inflater.inflate(tail.data, tail.limit, maxToCopy)
                    if (pendingInputBytes != 0) {
                        // Skips only the consumed bytes: if 8192 were given and 100 remain, 8092
                        // are skipped and 100 stay pending for the next call.
                        val toSkip: Int = pendingInputBytes - inflater.remaining
                        pendingInputBytes -= toSkip
                        source.skip(toSkip.toLong())
                    }
                    if (bytesInflated > 0) {
                        tail.limit += bytesInflated
                        sink.size += bytesInflated.toLong()
                        bytesWritten = bytesInflated.toLong()
                    } else {
                        if (tail.pos == tail.limit) {
                            // We allocated a tail segment, but didn't end up needing it. Recycle!
                            sink.head = tail.pop()
                            SegmentPool.recycle(tail)
                        }
                    }
                } catch (dfe: DataFormatException) {
                    throw IOException(dfe)
                }
            }
            when {
                bytesWritten > 0L -> return bytesWritten
                byteCount == 0L -> return 0L
                // When nothing was written, a finished stream or one needing a dictionary ends
                // with -1, and an empty source before that is an error; otherwise the loop feeds
                // more input.
                inflater.finished() || inflater.needsDictionary() -> return -1L
                source.exhausted() -> throw EOFException("source exhausted prematurely")
                else -> Unit
            }
        }
    }

    override fun timeout(): Timeout = source.timeout()

    @Throws(IOException::class)
    override fun close() {
        if (closed) return

        inflater.end()
        closed = true
        source.close()
    }
}
