/*
 * Wraps one suspend call that deletes a downloaded file through the manager.
 */
package cc.evderen.downloader

class DeleteDownloadedFileContinuation(private val manager: DownloadManager) {
    suspend operator fun invoke() = manager.deleteDownloadedFile(0, null)
}
