package cc.evderen.cinemana.domain.mapper

import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.remote.VideoModelApi

/** Maps a catalogue entry from the main API to the app's VideoModel; its implementation is VideoModelMapperImpl. */
interface VideoModelMapper {
    fun mapDtoToDomain(videoModelApi: VideoModelApi?): VideoModel
}
