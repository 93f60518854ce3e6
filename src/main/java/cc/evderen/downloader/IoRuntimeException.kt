/*
 * Wraps an IOException in an unchecked exception. The original is kept as the cause, and
 * reportedException starts as that same exception but can be reassigned.
 */
package cc.evderen.downloader

import java.io.IOException

class IoRuntimeException(
    val ioException: IOException,
) : RuntimeException(ioException) {
    var reportedException:IOException = ioException
}
