package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel

/**
 * A home row's see-more: opens the page for the row's videos under its title.
 */
class HorizontalSeeMoreClickListener(val state: HomeState) : (List<VideoModel>, String) -> Unit {
    override fun invoke(videos: List<VideoModel>, title: String) = state.showMoreForSection(videos, title)
}
