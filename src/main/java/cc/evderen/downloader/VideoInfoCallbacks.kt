package cc.evderen.downloader

import android.view.View
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.views.DownloadButton

/**
 * The details page (VideoInfoFragment) as its bindings and child pages see it: the navigator's
 * taps, the top actions' play/download/rating taps (VideoDetailBinding), and the page's own
 * steps. Navigator taps that the page handles under another name are passed to that name.
 */
interface VideoInfoCallbacks : VideoInfoNavigator, NavigatorHost {
    fun onPlayButtonClick()
    fun onPlayTracked()
    fun toggleWatchlist()
    fun onPlayClick()
    fun navigateToActor(actor: ActorModel, sharedView: View?)
    fun scrollToSection()
    fun revalidateViews(videoModel: VideoModel)
    fun setupDownloadButton()
    fun openVideoDetails()
    fun reloadVideo()
    fun openTrailer()
    fun showMoreVideos(videos: List<VideoModel>?, title: String?)
    fun openImdb()
    fun startIdleDownload(displayDownloadButton: DownloadButton)
    fun openVideoWithThumb(it: VideoModel, view: View?)
    fun asDialogHost(): MessageSink
    fun onDownloadClick()
    fun onDownloadDelete(downloadButton: DownloadButton)
    fun onDownloadPause()
    fun onDownloadStart()
    fun onRatingClick()

    fun onWatchNowClick() = onPlayClick()

    fun showStringRes(resId: Int) = showMessage(resId)

    fun showToast(s: String) = showText(s)

    override fun onWatchTrailerClick() = openTrailer()

    override fun openActorInfo(actor: ActorModel, view: View) = navigateToActor(actor, view)

    override fun openVideo(videoModel: VideoModel, view: View?) = openVideoWithThumb(videoModel, view)
}
