/*
 * Shows a bottom sheet for a paused download, titled with the paused status text. It has Resume
 * and Delete entries, each with the fragment's string and an action bound to the download item.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.R
import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import cc.evderen.downloader.ShowDeleteDialogAction as DeleteDownloadAction

class PausedDownloadMenuCoroutine(
    private val fragment: DownloadItemsFragment,
    private val downloadItem: CinemanaDownloadItem,
) : Runnable {

    override fun run() {
        val menuEntries = ArrayList<ListBottomSheetItem>()

        // Resume

        ListUtils.addItem(
            ListBottomSheetItem(
                null,
                fragment.getString(R.string.resume),
                ResumeDownloadAction(fragment, downloadItem),
                "",
                false
            ),
            menuEntries,
            0
        )

        // Delete

        ListUtils.addItem(
            ListBottomSheetItem(
                null,
                fragment.getString(R.string.delete),
                DeleteDownloadAction(fragment, downloadItem),
                "",
                false
            ),
            menuEntries,
            1
        )

        // Show menu

        val bs = ListBottomSheet()

        bs.title =
            fragment.getString(R.string.txt_download_status_paused)

        // The sheet gets a copy of the entries list.
        bs.items = menuEntries.toList()

        // The sheet is shown through the fragment's childFragmentManager under the tag
        // "listBottomSheet", so it belongs to that fragment.
        bs.show(fragment.childFragmentManager, "listBottomSheet")

    }

}
