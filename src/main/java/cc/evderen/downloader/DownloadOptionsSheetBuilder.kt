/*
 * Shows a bottom sheet with resume and delete actions for a paused download, taking the context
 * and fragment manager from the handler and the actions from the OptionsBuilder.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.R
import cc.evderen.cinemana.utils.download.PausedDownloadHandler
import cc.evderen.downloader.ListBottomSheet as BottomSheet
import cc.evderen.downloader.ListBottomSheetItem as ActionItem

internal class DownloadOptionsSheetBuilder(private val pausedDownloadHandler: PausedDownloadHandler) : Function1<OptionsBuilder, Unit> {

    override fun invoke(cb: OptionsBuilder) {
        // Both the context and the fragment manager must already be set on the handler; either
        // null throws here.
        val context = pausedDownloadHandler.getContext()!!
        val fragManager = pausedDownloadHandler.fragmentManagerHolder.value!!
        // Explicit indices pin resume first and delete second; each item has no icon, an empty
        // extra string and false for its flag.
        val list = ArrayList<ActionItem>().apply {
            add(0,
                ActionItem(
                    null,
                    context.getString(R.string.resume),
                    cb.resumeAction,
                    "",
                    false
                )
            )
            add(1,
                ActionItem(
                    null,
                    context.getString(
                        R.string.delete
                    ),
                    cb.deleteAction,
                    "",
                    false
                )
            )
        }
        BottomSheet().apply {
            title = context.getString(
                    R.string.txt_download_status_finished
                    )
            // The sheet gets a read-only copy of the list, tagged "listBottomSheet" for the
            // fragment manager.
            items = list.toList()
            show(fragManager, "listBottomSheet")
        }
    }

}
