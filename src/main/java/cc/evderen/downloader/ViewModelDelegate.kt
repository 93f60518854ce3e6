/*
 * Supplies click listeners that pass taps to the navigator given at construction. An actor tap
 * opens actor info together with the tapped layout, and a video tap opens the video with its view,
 * which may be null. Both listeners are vars and can be replaced later.
 */
package cc.evderen.downloader

import android.view.View
import cc.evderen.cinemana.domain.models.local.VideoModel

class ViewModelDelegate(
    navigator: VideoInfoNavigator
) {

    var actorsListener: OnActorClickListener = ActorsInfoListener(navigator)

    var videoListener: OnVideoClickListener = VideoClickListener(navigator)

    class ActorsInfoListener(
        private val navigator: VideoInfoNavigator
    ) : OnActorClickListener {
        override fun onActorClick(
            actorsInfo: ActorModel, constraintsLayout: View
        ) {
            navigator.openActorInfo(actorsInfo, constraintsLayout)
        }
    }

    class VideoClickListener(
        private val navigator: VideoInfoNavigator
    ) : OnVideoClickListener {
        override fun onVideoClick(
            videoModel: VideoModel, view: View?
        ) {
            navigator.openVideo(videoModel, view)
        }
    }

}
