/*
 * Holds one instance of each mapper from stored and remote records to the app's models, made once
 * per DtoMappers. Videos from the server pass through VideoModelMapperImpl in mapVideo.
 * updateVideos then runs refreshStatus on each one, with the DAO and this object, but only when a
 * VideoStatusDao was given. VideoStatusMapper builds a VideoStatus from either a stored status row
 * or the server's like and list marks.
 */
package cc.evderen.downloader

import android.content.Context
import cc.evderen.cinemana.data.db.videostatus.VideoStatusEntity
import cc.evderen.cinemana.domain.mapper.CommentMapper
import cc.evderen.cinemana.domain.mapper.CommentsRulesMapper
import cc.evderen.cinemana.domain.mapper.FranchiseMapper
import cc.evderen.cinemana.domain.mapper.LogoutResponseMapper
import cc.evderen.cinemana.domain.mapper.NotificationsMapper
import cc.evderen.cinemana.domain.mapper.StatusMapper
import cc.evderen.cinemana.domain.mapper.TranscodeFileMapper
import cc.evderen.cinemana.domain.mapper.UserListMapper
import cc.evderen.cinemana.domain.mapper.VideoModelMapper
import cc.evderen.cinemana.domain.mapper.VideoModelMapperImpl
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.local.user.LogoutResponse
import cc.evderen.cinemana.domain.models.remote.VideoModelApi
import cc.evderen.cinemana.domain.models.remote.user.LogoutResponseApi

/**
 * The mappers from stored and remote records to the app's models. With a VideoStatusDao, mapped
 * videos take the watch status stored on the device.
 */
class DtoMappers(@JvmField val context: Context, private val videoStatusDao: VideoStatusDao? = null) {
    @JvmField val videoStatusMapper = VideoStatusMapper()
    /**
     * The same instance as videoStatusMapper, not a second mapper.
     */
    @JvmField val videoStatusEntityMapper = videoStatusMapper
    @JvmField val statusMapper = StatusMapper()
    @JvmField val franchiseMapper = FranchiseMapper()
    @JvmField val userListMapper = UserListMapper()
    @JvmField val notificationsMapper = NotificationsMapper()
    @JvmField val commentMapper = CommentMapper()
    @JvmField val commentsRulesMapper = CommentsRulesMapper()
    @JvmField val transcodeFileMapper = TranscodeFileMapper()
    @JvmField val logoutResponseMapper = LogoutResponseMapper()
    @JvmField val videoModelMapper: VideoModelMapper = VideoModelMapperImpl()

    /**
     * Each call maps one video and refreshes it at once, so mapList refreshes its videos one at a
     * time.
     */
    fun mapVideo(videoModelApi: VideoModelApi?): VideoModel =
        videoModelMapper.mapDtoToDomain(videoModelApi).also { updateVideos(listOf(it)) }

    /**
     * A null list gives an empty list.
     */
    fun mapList(videos: List<VideoModelApi>?): List<VideoModel> = videos.orEmpty().map(::mapVideo)

    /** Gives each video its status stored on the device, when there is a DAO. */
    fun updateVideos(videos: List<VideoModel>?) {
        // Without a DAO the videos keep the status they were mapped with. A null list does
        // nothing.
        val dao = videoStatusDao ?: return
        videos?.forEach { it.refreshStatus(dao, this) }
    }

    fun mapLogoutResponse(logoutResponseApi: LogoutResponseApi?): LogoutResponse =
        logoutResponseMapper.mapDtoToDomain(logoutResponseApi)

    /** The row that keeps a video on the device. */
    fun toEntity(videoModel: VideoModel): VideoEntity = VideoEntity(videoModel.nb)

    class VideoStatusMapper {
        /** Null stays null. */
        fun mapDtoToDomain(entity: VideoStatusEntity?): VideoStatus? =
            entity?.let { VideoStatus(watched = it.watched, videoProgress = it.progress) }

        /** The server's marks: like "1", dislike "0"; list "3" favourites, "2" watch later, "1" watched. */
        fun mapDtoToDomain(status: RemoteVideoStatus?): VideoStatus? =
            status?.let {
                // Missing lists count as empty, so favorite, watchLater and watched stay off.
                val lists = it.lists.orEmpty()
                // Example: likeStatus "1" with lists ["3","1"] gives liked, favorite and watched
                // true, disLiked false and watchLater "false". Any likeStatus other than "1" or
                // "0" leaves both like flags false.
                VideoStatus(
                    liked = it.likeStatus == "1",
                    disLiked = it.likeStatus == "0",
                    favorite = "3" in lists,
                    watchLater = if ("2" in lists) "1" else "false",
                    watched = "1" in lists,
                )
            }
    }
}
