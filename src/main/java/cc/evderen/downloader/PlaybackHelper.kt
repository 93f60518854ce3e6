package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel

/**
 * The details page's play taps: the video is loaded first when it is not the page's current one,
 * then played.
 */
object PlaybackHelper {
    fun play(fragment: VideoInfoFragment, video: VideoModel) = fragment.prepareVideo(video)
}
