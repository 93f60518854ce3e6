package cc.evderen.downloader

import com.liulishuo.filedownloader.DownloadTask

/**
 * One download in the engine: its FileDownloader task with the video it belongs to (externalId)
 * and the callbacks callers attached. DownloadManager keeps one per url in StorageUtils.composersMap.
 */
class Composer(
    val task: DownloadTask,
    val url: String,
    val title: String?,
    val description: String?,
    val externalId: String,
    var paused: Boolean,
    var finished: Boolean,
) : PlayerEventsBuilder {
    var onFinished: () -> Unit = {}
    var onError: (Throwable?) -> Unit = {}
    var onPause: () -> Unit = {}
    var onStateUpdate: (Download) -> Unit = {}
    var onProgress: (Download, Float) -> Unit = { _, _ -> }
    var onFailed: (Download) -> Unit = {}

    val path: String
        get() = task.path

    override fun onStateChanged(action: (Download) -> Unit) {
        onStateUpdate = action
    }

    override fun onReady(action: () -> Unit) {
        val previous = onFinished
        onFinished = {
            previous()
            action()
        }
    }

    override fun toString() = "Composer(url=$url, title=$title, externalId=$externalId, taskId=${task.id})"
}
