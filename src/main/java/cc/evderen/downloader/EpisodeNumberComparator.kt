/*
 * Orders videos by episode number parsed as an integer, so "9" precedes "10"; unparsable values
 * count as NO_EPISODE_VAL, sorting with "0".
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel

class EpisodeNumberComparator : Comparator<VideoModel> {
    override fun compare(o1: VideoModel, o2: VideoModel): Int =
        (o1.episodeNummer.toIntOrNull() ?: NO_EPISODE_VAL)
            .compareTo(o2.episodeNummer.toIntOrNull() ?: NO_EPISODE_VAL)

    companion object {
        const val NO_EPISODE_VAL: Int = 0
    }
}
