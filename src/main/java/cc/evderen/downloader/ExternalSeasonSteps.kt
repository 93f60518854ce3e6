package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.utils.download.IdleDownloadScope
import androidx.fragment.app.Fragment

/**
 * The season sheet, as its rows and its view model see it: a row's tap (a row's play and download
 * are DownloadItemListener's) and the sheet's messages.
 */
interface EpisodeClickListener : MessageSink, VideoActionHandler {
    fun onEpisodeClick(videoModel: VideoModel, view: android.view.View?)

    fun onSelectionCleared()

    override fun onItemClick(videoModel: VideoModel, view: android.view.View?) = onEpisodeClick(videoModel, view)

    override fun onDismissed() = Unit
}

/** Scrolls the season sheet's list to the episode it was opened on (its VideoIDArg). */
fun ScrollToSelectedCoroutine(fragment: ExternalSeasonFragment) {
    val shown = fragment.arguments?.getString("VideoIDArg")
    val position = fragment.viewModel.seasonEpisodes.value.orEmpty().indexOfFirst { it.nb == shown }
    if (position >= 0) fragment.binding?.episodeList?.scrollToPosition(position)
}

/** A download from a row whose video has its qualities: offers them, the button follows the download. */
fun Fragment.launchIdleDownloadScope(video: VideoModel, block: IdleDownloadScope.() -> Unit) =
    IdleDownloadClick(IdleDownloadScope(video, this).apply(block), this).show()

/** Confirming the finished-download dialog plays the downloaded episode on the details page below the sheet. */
class FinishedDownloadConfirmAction(private val fragment: ExternalSeasonFragment, private val item: VideoModel) : () -> Unit {
    override fun invoke() {
        fragment.parentFragmentManager.fragments.filterIsInstance<VideoInfoFragment>().lastOrNull()?.playDownloadedVideo(item)
        fragment.dismiss()
    }
}

/** Closing the dialog redraws the rows with their download states. */
class FinishedDownloadCancelAction(private val fragment: ExternalSeasonFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding?.episodeList?.adapter?.notifyDataSetChanged()
    }
}
