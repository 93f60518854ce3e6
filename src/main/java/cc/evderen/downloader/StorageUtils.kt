package cc.evderen.downloader

import com.liulishuo.filedownloader.BaseDownloadTask
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the engine's composers (one per url) and writes FileDownloader task state into the
 * Downloads table.
 */
class StorageUtils(private val repo: DownloadRepository) {

    val composersMap: MutableMap<String, Composer> = ConcurrentHashMap()

    suspend fun markPending(task: BaseDownloadTask) = updateStatus(task, DownloadStatus.PENDING)

    suspend fun updateStatus(task: BaseDownloadTask, status: DownloadStatus, e: Throwable? = null) {
        val composer = composersMap[task.url]
        val download = repo.findById(task.id) ?: Download(
            taskId = task.id,
            externalId = composer?.externalId ?: "-1",
            title = composer?.title ?: "",
            url = task.url,
            img = composer?.description ?: "",
        )
        download.path = task.targetFilePath ?: task.path
        download.progressBytes = task.largeFileSoFarBytes
        download.sizeBytes = task.largeFileTotalBytes
        download.status = status
        download.errorCause = e
        download.lastUpdated = Calendar.getInstance().timeInMillis.toString()
        repo.update(download)
        when (status) {
            DownloadStatus.COMPLETED -> composer?.onFinished?.invoke()
            DownloadStatus.PAUSED -> composer?.onPause?.invoke()
            DownloadStatus.ERROR -> composer?.onError?.invoke(e)
            DownloadStatus.PROGRESS -> composer?.onProgress?.invoke(download, DownloadUtils.percentage(download.progressBytes, download.sizeBytes))
            else -> composer?.onStateUpdate?.invoke(download)
        }
    }

    suspend fun deleteFileRecord(id: Int) = repo.dao.deleteById(id)
}
