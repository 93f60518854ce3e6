package cc.evderen.downloader

import cc.evderen.cinemana.data.db.videostatus.VideoStatusEntity

/**
 * The mappers from stored and remote records to the app's models.
 */
class DtoMappers {
    val videoStatusMapper = VideoStatusMapper()

    class VideoStatusMapper {
        /** Null stays null. */
        fun mapDtoToDomain(entity: VideoStatusEntity?): VideoStatus? =
            entity?.let { VideoStatus(watched = it.watched, videoProgress = it.progress) }
    }
}
