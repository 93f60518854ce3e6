/*
 * Use cases for a user's video actions: fetching all videos, storing local video and status rows,
 * and sending status updates to the API. Each mark method converts the model to an entity, sends a
 * status code with the user id, maps the reply and, on success, hands the entity to
 * UserActionsConsumer. All API results come back wrapped as Resource.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.data.db.videostatus.VideoStatusEntity
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.local.user.LogoutResponse
import cc.evderen.usermanagement.UserManagement
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap

class UserActionsUseCases(
    val apiServices: ApiServices,
    var userManagement: UserManagement,
    val videoModelDao: VideoModelDao,
    val videoStatusDao: VideoStatusDao,
    var modelMapper: ModelMapper,
) {

    fun getAllVideosFlow(): Single<Resource<List<VideoModel>>> =
        apiServices.getAllVideos().map(ModelMapperFunction<List<VideoModel>>(modelMapper, 10))
            .wrapAsResultObservable()

    fun insertVideoWithStatus(videoModel: VideoEntity) {
        // Rows are keyed by nb, so a repeat call for a video that already has a status row inserts
        // nothing.
        if (!videoStatusDao.contains(videoModel.nb)) {
            videoModelDao.insert(videoModel)
            videoStatusDao.insert(
                VideoStatusEntity(
                    videoModel.nb,
                    videoModel.nb
                )
            )
        }
    }

    suspend fun clearVideosStatusesTable() {
        videoStatusDao.clearAll()
        videoModelDao.clearAll()
    }

    /**
     * A missing status row counts as not watched, so null yields false.
     */
    fun isVideoStatusSaved(videoNb: String) =
        videoStatusDao.getStatus(videoNb)?.watched == true

    fun markAsFavorite(videoModel: VideoModel): Single<Resource<LogoutResponse>> {
        val status = modelMapper.toEntity(videoModel)
        val data = apiServices.updateVideoStatus(
            userManagement.getUserId(),
            videoModel.nb, "3"
        )
        // The consumer runs only when a subscriber receives a success, not when this method
        // returns; a failure skips it.
        val mapped = SingleMap(data, ModelMapperFunction<LogoutResponse>(modelMapper, 16))
        return toResponseFlow(SingleDoOnSuccess(mapped, UserActionsConsumer(this, status, 6)))
    }

    fun markAsWatched(videoModel: VideoModel): Single<Resource<LogoutResponse>> {
        val status = modelMapper.toEntity(videoModel)
        val data =
            apiServices.updateVideoStatus(userManagement.getUserId(), videoModel.nb, "2")
        val mapped = SingleMap(data, ModelMapperFunction<LogoutResponse>(modelMapper, 17))
        return toResponseFlow(SingleDoOnSuccess(mapped, UserActionsConsumer(this, status, 7)))
    }

    fun markAsInProgress(videoModel: VideoModel): Single<Resource<LogoutResponse>> {
        val status = modelMapper.toEntity(videoModel)
        val data = apiServices.updateVideoStatus(
            userManagement.getUserId(),
            videoModel.nb, "1"
        )
        val mapped = SingleMap(data, ModelMapperFunction<LogoutResponse>(modelMapper, 7))
        return toResponseFlow(SingleDoOnSuccess(mapped, UserActionsConsumer(this, status, 0)))
    }

    /**
     * Wraps the flow so callers get a Resource instead of a raw response.
     */
    fun toResponseFlow(flow: Single<LogoutResponse>): Single<Resource<LogoutResponse>> {
        return flow.wrapAsResultObservable()
    }

}
