/*
 * Reads header lines from a buffered source into a Headers builder until an empty line, drawing
 * each line from the shared byte budget held in limit.
 */
package cc.evderen.downloader

import okhttp3.Headers
import okio.BufferedSource

import java.io.EOFException

class HeaderBlockReader(val source: BufferedSource) {
    /** Bytes that may still be read for the header block. */
    var limit: Long = 262144L

    @Throws(EOFException::class)
    fun readHeaders(): Headers {
        val result = Headers.Builder()

        // read each header value until there's a blank line
        while (true) {
            val line = readLine()
            if (line.isEmpty()) break

            result.add(line)
        }

        return result.build()
    }

    @Throws(EOFException::class)
    fun readLine(): String {
        val line = source.readUtf8LineStrict(limit)
        // Decreases by the returned string's character count.
        limit -= line.length.toLong()
        return line
    }
}
