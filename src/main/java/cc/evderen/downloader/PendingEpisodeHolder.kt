package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel

/** The season page's name for the holder of the episodes handed to the season sheet. */
typealias EpisodesSource = PendingEpisodeHolder

/**
 * The episodes the season page hands to the season sheet (ExternalSeasonFragment), which takes
 * them once when its view is created; kept here instead of in the navigation arguments.
 */
object PendingEpisodeHolder {
    var pending: Any? = null

    var episodes: List<VideoModel>?
        @Suppress("UNCHECKED_CAST")
        get() = pending as? List<VideoModel>
        set(value) {
            pending = value
        }
}
