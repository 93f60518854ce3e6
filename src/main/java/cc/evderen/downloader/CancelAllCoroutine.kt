/*
 * Deletes every stored download that is pending, not completed and not failed, then stops the
 * downloader service on the main thread.
 */
package cc.evderen.downloader

import cc.evderen.downloader.services.DownloaderService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DownloadManager.cancelAll() {
    repo.dao.getAllDownloads()?.filter { it.isPending && !it.isCompleted && !it.isFailed() }
        ?.forEach {
            deleteDownloadInternal(it.id, it.path)
        }
    withContext(Dispatchers.Main) { DownloaderService.stop(context) }
}
