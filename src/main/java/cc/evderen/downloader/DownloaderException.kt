/*
 * Defines an unchecked exception that needs both a message and a cause.
 */
package cc.evderen.downloader

@Suppress("unused")
class DownloaderException(message: String, cause: Throwable) : java.lang.RuntimeException(message,cause)
