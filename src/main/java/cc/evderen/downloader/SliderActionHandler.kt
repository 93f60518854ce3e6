package cc.evderen.downloader

import android.view.View
import cc.evderen.cinemana.domain.models.local.VideoModel

/**
 * Actions on a home slider page: its action button, and the page itself being chosen.
 */
interface SliderActionHandler : ItemBinder<VideoModel> {
    fun onVideoAction(videoModel: VideoModel, view: View?)

    fun onVideoSelected(videoModel: VideoModel, view: View?)
}
