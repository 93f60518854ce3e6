package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.Quality
import cc.evderen.cinemana.domain.models.local.VideoModel

/**
 * One episode in the player's episodes panel: the video and whether it is the one playing.
 */
class Episode(var selected: Boolean, val video: VideoModel) {
    val isSelected: Boolean get() = selected
    val id: String get() = video.nb
    val season: String get() = video.season
    val qualities: List<Quality> get() = video.qualities

    fun getNumber(): String = video.episodeNummer
}
