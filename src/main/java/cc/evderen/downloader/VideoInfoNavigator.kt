package cc.evderen.downloader

import android.view.View
import cc.evderen.cinemana.domain.models.local.VideoModel

/**
 * What the details page's bindings and click delegates ask of the page (VideoInfoBinding's
 * trailer/subscribe/comments/share buttons, ViewModelDelegate's actor and video taps).
 */
interface VideoInfoNavigator {
    fun onWatchTrailerClick()
    fun onSubscribeClick()
    fun onShowCommentsClick()
    fun onShareClick()
    fun openActorInfo(actor: ActorModel, view: View)
    fun openVideo(videoModel: VideoModel, view: View?)
}
