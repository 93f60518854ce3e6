package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel

/**
 * The episodes of the series being played, handed from the details page to the player.
 */
object SceneHolder {
    var scenes: List<VideoModel> = emptyList()
}
