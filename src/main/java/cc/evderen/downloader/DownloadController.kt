package cc.evderen.downloader

/**
 * What the download engine (DownloadManager) offers its callers: start, pause, retry and delete
 * downloads, and follow one download or all of them.
 */
interface DownloadController {
    fun download(
        url: String,
        title: String?,
        cover: String?,
        path: String?,
        externalId: String,
        listener: (PlayerEventsBuilder) -> Unit
    )

    fun pause(id: Int)

    fun retryDownload(taskId: Int)

    fun deleteDownload(downloadId: Int, path: String)

    fun subscribeToDownload(taskId: Int, listener: (PlayerEventsBuilder) -> Unit)

    fun attachGlobalListener(listener: DownloadListener, scopeProvider: CoroutineScopeProvider)

    suspend fun isDownloadFinished(url: String): Boolean
}
