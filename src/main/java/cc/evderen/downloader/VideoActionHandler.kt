package cc.evderen.downloader

import android.view.View
import cc.evderen.cinemana.domain.models.local.VideoModel

/**
 * Clicks on a video card. The item bindings call onVideoClick; implementers override whichever of
 * the four names they use, and the defaults pass the click down the chain to it.
 */
interface VideoActionHandler : ItemBinder<VideoModel> {
    fun onVideoClick(videoModel: VideoModel, view: View?) = onItemClick(videoModel, view)

    fun onItemClick(videoModel: VideoModel, view: View?) = onVideoClicked(videoModel, view)

    fun onVideoClicked(videoModel: VideoModel, view: View?) = onVideoAction(videoModel, view)

    fun onVideoAction(videoModel: VideoModel, view: View?) {}
}
