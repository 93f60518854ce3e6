package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.home_page.VideosGroup

/**
 * Receives clicks on a home-page video group.
 */
interface GroupClickListener : ItemBinder<VideosGroup> {
    fun onGroupClick(group: VideosGroup)
}
