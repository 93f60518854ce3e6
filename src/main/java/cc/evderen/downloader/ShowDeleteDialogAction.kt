/*
 * Prepares the fragment's delete dialog for the given download item and then shows it. Preparing
 * first means the dialog reflects this item when it appears.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem

class ShowDeleteDialogAction(
    private val fragment: DownloadItemsFragment,
    private val item: CinemanaDownloadItem,
) : Function0<Unit> {
    override fun invoke() {
        fragment.prepareDeleteDialog(item)
        fragment.deleteDownloadDialog.show()
    }

}
