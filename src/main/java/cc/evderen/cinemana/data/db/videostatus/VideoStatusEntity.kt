package cc.evderen.cinemana.data.db.videostatus

/**
 * The stored watch status of one video.
 */
data class VideoStatusEntity(
    var id: String = "",
    var videoId: String = "",
    var watched: Boolean = false,
    var progress: Long = 0L,
)
