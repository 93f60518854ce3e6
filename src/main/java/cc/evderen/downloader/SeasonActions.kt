/*
 * What an episode row of the details page's season list asks of the page: its finished-download
 * dialog plays the downloaded episode or redraws the rows, its play asks first, and the page's
 * header download button follows the picked episode.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.views.DownloadButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Confirming the finished-download dialog plays the downloaded episode on the details page. */
class ConfirmAction(private val fragment: SeasonFragment, private val item: VideoModel) : () -> Unit {
    override fun invoke() {
        (fragment.requireParentNavigator() as VideoInfoFragment).playDownloadedVideo(item)
    }
}

/** Closing the dialog redraws the rows with their download states. */
class CancelAction(private val fragment: SeasonFragment) : () -> Unit {
    override fun invoke() {
        fragment.adapter.notifyDataSetChanged()
    }
}

/** The page's view model, which its child pages share. */
fun <V : ViewModelStore<*>> BaseFragment2<*, V>.requireViewModel(): V = viewModel

/** Asks before playing the episode; yes loads it as the page's video and plays it. */
fun VideoInfoFragment.showConfirmationDialog(item: VideoModel) {
    MaterialAlertDialogBuilder(requireContext())
        .setTitle(item.displayTitle)
        .setPositiveButton(R.string.txt_play) { _, _ -> prepareVideo(item) }
        .setNegativeButton(R.string.txt_no, null)
        .show()
}

/** Back to no download: the button forgets its item and shows the plain download icon. */
fun DownloadButton.reset() {
    releaseDownloadItem()
    updateStatus()
}

fun DownloadButton.setExternalId(id: String) {
    externalId = id
}
