/*
 * Extends the item listener for videos groups with a callback for a clicked group.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.home_page.VideosGroup

interface VideosGroupClickListener : ItemBinder<VideosGroup>{
    fun onVideosGroupClicked(videosGroup: VideosGroup)
}
