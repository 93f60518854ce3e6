/*
 * Handles a download button click. With an external id, it first rereads the item from the
 * database and runs the listener on Main only when the stored status matches the one the button
 * shows.
 */
package cc.evderen.downloader

import cc.evderen.downloader.views.DownloadButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.DownloadButtonClickCoroutine(
    downloadButton: DownloadButton,
    listener: suspend CoroutineScope.() -> Unit
) {
    val itemId = downloadButton.externalId

    if (itemId != null) {
        val downloadsRepo = downloadButton.downloadsRepo

        val combinedItem = downloadsRepo.itemDao.getCombinedItem(itemId)

        // A changed status only refreshes the button, and the click action is skipped.
        if (combinedItem?.status != downloadButton.downloadItem?.status) {

            downloadButton.setDownloadItem(combinedItem)

        } else {
            withContext(Dispatchers.Main, listener)
        }
    } else {
        // Without an id, the listener runs in the caller's context.
        listener.invoke(this)
    }
}
