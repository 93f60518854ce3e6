package cc.evderen.downloader

import android.view.View
import cc.evderen.cinemana.domain.models.local.VideoModel

/**
 * A view that lists videos and reports to an ItemsListener.
 */
interface VideosView {
    interface ItemsListener {
        fun onVideoClicked(videoModel: VideoModel, view: View?)

        /**
         * Called with each loaded page; startFromFirstPage names the page the list restarted from.
         */
        fun onVideosLoaded(videos: List<VideoModel>?, startFromFirstPage: String?)
    }

    var itemsListener: ItemsListener?
}
