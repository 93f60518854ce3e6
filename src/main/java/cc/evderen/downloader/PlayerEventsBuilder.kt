package cc.evderen.downloader

/**
 * Callbacks a caller attaches to one download (see DownloadManager.download/subscribeToDownload).
 */
interface PlayerEventsBuilder {
    /** Runs the action once the download is finished and ready to play. */
    fun onReady(action: () -> Unit)

    /** Runs the action with the download each time its stored state changes. */
    fun onStateChanged(action: (Download) -> Unit)
}
