/*
 * Holds one DownloadItemDao, given at construction and never reassigned.
 */
package cc.evderen.downloader

class DownloadsDaoHolder(
    val downloadsDao: DownloadItemDao,
)
