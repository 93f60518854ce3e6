/*
 * When invoked, shows a yes/no delete confirmation dialog for the item. "Yes" is handled by
 * ConfirmListener with the fragment and item.
 */
package cc.evderen.downloader

import androidx.appcompat.app.AlertDialog
import cc.evderen.cinemana.R
import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem as DownloadItem
import cc.evderen.downloader.DownloadItemsFragment as DownloadsFragment

class DeleteConfirmAction(
    private val fragment: DownloadsFragment,
    private val item: DownloadItem)
    : () -> Unit {
    override fun invoke() {
        // requireContext throws if the fragment is not attached.
        val dialogBuilder = AlertDialog.Builder(fragment.requireContext())
        dialogBuilder.setTitle(R.string.delete_txt)
        dialogBuilder.setMessage(R.string.msg_remove_message)
        dialogBuilder.setPositiveButton(R.string.txt_yes, ConfirmListener(fragment, item))
            .setNegativeButton(R.string.txt_no, CancelListeners)
            .show()
    }

}
