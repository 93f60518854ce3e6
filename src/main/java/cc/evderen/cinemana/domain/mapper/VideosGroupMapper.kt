package cc.evderen.cinemana.domain.mapper

import cc.evderen.cinemana.domain.models.local.home_page.VideosGroup
import cc.evderen.cinemana.domain.models.remote.home_page.VideosGroupApi

/** Maps a home-page row from the main API; its implementation is VideosGroupMapperImpl. */
interface VideosGroupMapper {
    fun mapDtoToDomain(videosGroupApi: VideosGroupApi?): VideosGroup
}
