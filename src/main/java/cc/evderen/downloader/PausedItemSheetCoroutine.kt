/*
 * Provides a suspend callable that hands one download item to the fragment's handlePausedItem.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem

class PausedItemSheetCoroutine(
    val fragment: DownloadItemsFragment,
    val downloadItem: CinemanaDownloadItem,
) {
    suspend operator fun invoke() {
        fragment.handlePausedItem(downloadItem)
    }
}
