package cc.evderen.downloader

import cc.evderen.cinemana.data.db.videostatus.VideoStatusEntity
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.local.user.LogoutResponse
import cc.evderen.usermanagement.UserManagement

class UserActionsUseCases(
    private val apiServices: ApiServices,
    private var userManagement: UserManagement,
    private val videoModelDao: VideoModelDao,
    private val videoStatusDao: VideoStatusDao,
    private var modelMapper: ModelMapper,
) {

    fun getAllVideosFlow(): f74<Resource<List<VideoModel>>> =
        apiServices.getAllVideos().i(ModelMapperFunction(modelMapper, 10))
            .toResultObservable()

    /**
     * Video and status rows are written only when no status exists for this videoNb, so repeated
     * calls for one video add nothing.
     */
    fun insertVideoWithStatus(videoModel: VideoEntity) {
        if (!videoStatusDao.contains(videoModel.videoNb)) {
            videoModelDao.insert(videoModel)
            videoStatusDao.insert(
                VideoStatusEntity(
                    videoModel.videoNb,
                    videoModel.videoNb
                )
            )
        }
    }

    /**
     * Empties both tables, statuses first, then videos.
     */
    suspend fun clearVideosStatusesTable() {
        videoStatusDao.deleteAll()
        videoModelDao.deleteAll()
    }

    fun isVideoStatusSaved(videoNb: String) =
        videoStatusDao.isSaved(videoNb)

    /**
     * The status code sent is "3" here, "2" for watched and "1" for in progress. The entity is
     * mapped before the request and passed to the consumer with the response.
     */
    fun markAsFavorite(videoModel: VideoModel): f74<Resource<LogoutResponse>> {
        val status = modelMapper.toVideoEntity(videoModel)
        val data = apiServices.updateVideoStatus(
            userManagement.getUserId(),
            videoModel.nb, "3"
        )
        val mapped = v74(data, ModelMapperFunction(modelMapper, 16))
        return toResponseFlow(p74(mapped, UserActionsConsumer(this, status, 6)))
    }

    fun markAsWatched(videoModel: VideoModel): f74<Resource<LogoutResponse>> {
        val status = modelMapper.toVideoEntity(videoModel)
        val data =
            apiServices.updateVideoStatus(userManagement.getUserId(), videoModel.nb, "2")
        val mapped = v74(data, ModelMapperFunction(modelMapper, 17))
        return toResponseFlow(p74(mapped, UserActionsConsumer(this, status, 7)))
    }

    fun markAsInProgress(videoModel: VideoModel): f74<Resource<LogoutResponse>> {
        val status = modelMapper.toVideoEntity(videoModel)
        val data = apiServices.updateVideoStatus(
            userManagement.getUserId(),
            videoModel.nb, "1"
        )
        val mapped = v74(data, ModelMapperFunction(modelMapper, 7))
        return toResponseFlow(p74(mapped, UserActionsConsumer(this, status, 0)))
    }

    /**
     * Successes go through SuccessResourceMapper and failures through ErrorResourceMapper, so
     * callers get Resource values either way.
     */
    fun toResponseFlow(flow: f74<LogoutResponse>): f74<Resource<LogoutResponse>> {
        return n74(v74(flow, SuccessResourceMapper), ErrorResourceMapper)
    }

}
