package cc.evderen.downloader

/** Resume or cancel a download by its task id (DownloadManager, reached through DownloaderHolder). */
interface DownloadSettings {
    fun resume(id: Int)

    fun cancel(id: Int)
}
