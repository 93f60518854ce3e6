package cc.evderen.downloader

/**
 * Room DAO of the videos kept on the device (video_model), whose statuses VideoStatusDao keeps.
 */
interface VideoModelDao : BaseDao<VideoEntity> {
    fun insert(video: VideoEntity)

    suspend fun clearAll()
}
