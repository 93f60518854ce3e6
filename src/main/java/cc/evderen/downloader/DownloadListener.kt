package cc.evderen.downloader

/**
 * Callbacks for one download's lifecycle. None has a default body, so implementers must handle all
 * seven.
 */
interface DownloadListener {
    /**
     * Invoked when a download is started.
     */
    fun onStarted(download: Download)

    /**
     * Invoked when a download is paused.
     */
    fun onPaused(download: Download)

    /**
     * Invoked when the download has progress updates.
     */
    fun onProgress(download: Download?, progress: Float)

    /**
     * Invoked when the download has resumed.
     */
    fun onResumed(download: Download)

    /**
     * Invoked when the download has succeeded.
     */
    fun onSuccess(download: Download)

    /**
     * Invoked when the download has failed.
     */
    fun onError(download: Download?, error: Throwable?)

    /**
     * Invoked when the download gets canceled.
     */
    fun onCancelled(download: Download)
}
