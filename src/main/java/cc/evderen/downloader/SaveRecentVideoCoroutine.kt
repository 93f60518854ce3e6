package cc.evderen.downloader

import cc.evderen.cinemana.data.db.search.SearchItem
import cc.evderen.cinemana.domain.models.local.VideoModel

/**
 * Stores a video opened from the search results as a recent-search row (its first category names
 * the row's category).
 */
class SaveRecentVideoCoroutine(
    private val videoModel: VideoModel,
    private val repository: SearchRepository,
) {
    fun run() {
        val v = videoModel
        val category = v.categories.firstOrNull()
        repository.searchDao.insert(
            SearchItem(
                v.nb, v.enTitle, v.arTitle, v.stars, v.year, v.kind, v.season, v.imgObjUrl, v.episodeNummer,
                v.rate, v.imgMediumThumbObjUrl, category?.enTitle ?: "", category?.arTitle ?: ""
            )
        )
    }
}
