/*
 * An Error subtype carrying a message and a cause for download failures.
 */
package cc.evderen.downloader

class DownloadError(message: String, throwable: Throwable) : Error(message, throwable)
