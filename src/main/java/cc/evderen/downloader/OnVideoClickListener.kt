package cc.evderen.downloader

import android.view.View
import cc.evderen.cinemana.domain.models.local.VideoModel

/**
 * Told of a tap on a video card; the view, when given, holds the thumbnail to animate from.
 */
interface OnVideoClickListener {
    fun onVideoClick(videoModel: VideoModel, view: View?)
}
