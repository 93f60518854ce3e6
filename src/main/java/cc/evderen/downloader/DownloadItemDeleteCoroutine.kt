/*
 * Wraps the deletion of one download item as a suspend call that forwards the item to the
 * fragment.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem

class DownloadItemDeleteCoroutine(private val fragment: DownloadItemsFragment,
private val item: CinemanaDownloadItem
) {
    suspend operator fun invoke() {
        fragment.deleteDownloadItem(item)
    }
}
