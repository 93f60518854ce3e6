package cc.evderen.downloader

import android.view.View
import cc.evderen.cinemana.domain.models.local.VideoModel

/**
 * Taps in the details page's lists: an actor opens the actor's page, a related video opens its
 * details.
 */
class AdapterCallbacks(private val fragment: VideoInfoFragment) {
    val actorCallback = ActorClickHandler { actor, view -> fragment.navigateToActor(actor, view) }

    val relatedCallback = object : VideoActionHandler {
        override fun onVideoAction(videoModel: VideoModel, view: View?) = fragment.openVideoWithThumb(videoModel, view)
    }
}
