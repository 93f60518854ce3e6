/*
 * Cancels a download by id: finds the item in the manager's repository and deletes it with its
 * path, or logs and reports a missing item.
 */
package cc.evderen.downloader

class CancelDownloadCoroutine(
    private val manager: DownloadManager,
    private val downloadId: Int,
) {

    suspend fun run() {
        val item = manager.repo.findById(downloadId)

        if (item == null) {
            Logger3.getInstance().create(
                "tried cancelling download with id:$downloadId but item was not found in db",
                manager
            ).log()
            onDownloadNotFound(manager.context, 2L)
        } else

            manager.deleteDownloadInternal(downloadId, item.path)

    }
}
