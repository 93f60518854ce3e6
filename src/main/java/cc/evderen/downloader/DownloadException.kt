/*
 * Runtime exception carrying a download failure message; it is unchecked, so callers are not
 * forced to catch it.
 */
package cc.evderen.downloader

public class DownloadException(message: String) : RuntimeException(message)
