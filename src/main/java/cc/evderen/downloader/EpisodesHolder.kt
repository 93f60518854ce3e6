package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel

/**
 * The series' episodes (VideoModels) handed from the video details screen to the player, which
 * takes them once (SeasonsEpisodesCoroutine). The details page hands them over as SceneHolder.scenes.
 */
object EpisodesHolder {
    @JvmStatic
    var episodes: List<*>?
        get() = SceneHolder.scenes.takeIf { it.isNotEmpty() }
        @Suppress("UNCHECKED_CAST")
        set(value) {
            SceneHolder.scenes = value as? List<VideoModel> ?: emptyList()
        }
}
