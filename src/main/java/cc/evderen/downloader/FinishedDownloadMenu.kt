/*
 * Shows a bottom sheet for a finished download with play, delete and show-in-downloads entries,
 * whose handlers come from the ActionsBuilder passed in.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.R
import cc.evderen.cinemana.utils.download.FinishedDownloadScope
import cc.evderen.downloader.ListBottomSheet as BottomSheet
import cc.evderen.downloader.ListBottomSheetItem as ActionItem

class FinishedDownloadMenu(private val scope: FinishedDownloadScope): (ActionsBuilder) -> Unit {
    override fun invoke(builder: ActionsBuilder) {
        // Both the context and the host fragment manager must be set on the scope before invoking,
        // or the !! throws a NullPointerException.
        val context = scope.getContext()!!
        val fragmentManager = scope.hostFragmentManager!!
        val items = listOf(
            ActionItem(null, context.getString(R.string.txt_play), builder.play, "", false),
            ActionItem(null, context.getString(R.string.delete), builder.delete, "", false),
            ActionItem(
                null,
                context.getString(R.string.show_in_downloads),
                builder.showInDownloads,
                "",
                false,
            ),
        )
        // Title and items are filled in before show, so the sheet already has its content when it
        // is displayed under the listBottomSheet tag.
        BottomSheet().also {
            it.title = context.getString(R.string.txt_download_status_finished)
            it.items = items
        }.apply { show(fragmentManager, "listBottomSheet") }
    }
}
