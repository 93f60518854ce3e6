/*
 * Turns nullable API response objects into the app's non-null models. Each mapper is stateless
 * apart from an optional VideoModelMapper. In most of them a null response yields the model's
 * no-argument default, a null string becomes empty text, a null list becomes an empty one, and
 * other fields pass through unchanged. FranchiseMapper and UserListMapper map their nested videos
 * through VideoModelMapperImpl unless another mapper is passed in.
 */
package cc.evderen.cinemana.domain.mapper

import cc.evderen.cinemana.domain.models.local.Comment
import cc.evderen.cinemana.domain.models.local.CommentsRules
import cc.evderen.cinemana.domain.models.local.StatusInfo
import cc.evderen.cinemana.domain.models.local.TranscodeFile
import cc.evderen.cinemana.domain.models.local.home_page.FranchiseItem
import cc.evderen.cinemana.domain.models.local.user.LogoutResponse
import cc.evderen.cinemana.domain.models.local.user.NotificationsList
import cc.evderen.cinemana.domain.models.local.user.UserList
import cc.evderen.cinemana.domain.models.remote.StatusApi
import cc.evderen.cinemana.domain.models.remote.TranscodeFileApi
import cc.evderen.cinemana.domain.models.remote.home_page.CollectionItemApi
import cc.evderen.cinemana.domain.models.remote.user.LogoutResponseApi
import cc.evderen.cinemana.domain.models.remote.user.NotificationsListApi
import cc.evderen.cinemana.domain.models.remote.user.UserListApi
import cc.evderen.downloader.CommentApi
import cc.evderen.downloader.CommentsRulesApi

/*
 * The main API's answers mapped to the app's models; a missing value keeps the model's default.
 */

class StatusMapper {
    /** A video's status as the row that stores it on the device. */
    fun mapDtoToDomain(status: cc.evderen.downloader.VideoStatus): cc.evderen.cinemana.data.db.videostatus.VideoStatusEntity =
        cc.evderen.cinemana.data.db.videostatus.VideoStatusEntity(watched = status.watched, progress = status.videoProgress)

    /**
     * A null response or a null components list gives a StatusInfo with no components rather than
     * null. For example, one component with a null id, the name db and a null description maps to
     * id "", name "db" and description "".
     */
    fun mapDtoToDomain(statusApi: StatusApi?): StatusInfo =
        StatusInfo(statusApi?.components.orEmpty().map {
            StatusInfo.StatusComponent(it.id ?: "", it.name ?: "", it.status, it.description ?: "")
        })
}

class FranchiseMapper(private val videoModelMapper: VideoModelMapper = VideoModelMapperImpl()) {
    /**
     * Arguments follow FranchiseItem's constructor order; null content gives an empty video list.
     */
    fun mapDtoToDomain(item: CollectionItemApi?): FranchiseItem =
        if (item == null) FranchiseItem() else FranchiseItem(
            item.content.orEmpty().map(videoModelMapper::mapDtoToDomain),
            item.groupsID ?: "",
            item.imgMediumThumbObjUrl ?: "",
            item.imgObjUrl ?: "",
            item.imgThumbObjUrl ?: "",
            item.title ?: "",
            item.displayName ?: "",
            item.id ?: "",
        )
}

class UserListMapper(private val videoModelMapper: VideoModelMapper = VideoModelMapperImpl()) {
    /**
     * toMutableList lets holders of the UserList add to or remove from its videos.
     */
    fun mapDtoToDomain(userListApi: UserListApi?): UserList =
        if (userListApi == null) UserList() else UserList(
            userListApi.kind ?: "",
            userListApi.page,
            userListApi.total,
            userListApi.data.orEmpty().map(videoModelMapper::mapDtoToDomain).toMutableList(),
        )
}

class NotificationsMapper {
    /**
     * Each notification's read flag passes through, and page, total and unreadCount come straight
     * from the response.
     */
    fun mapDtoToDomain(notificationsListApi: NotificationsListApi?): NotificationsList =
        if (notificationsListApi == null) NotificationsList() else NotificationsList(
            notificationsListApi.data.orEmpty().map {
                NotificationsList.Notification(
                    it.id ?: "", it.title ?: "", it.body ?: "", it.nb ?: "", it.image ?: "", it.date ?: "", it.read
                )
            },
            notificationsListApi.page,
            notificationsListApi.total,
            notificationsListApi.unreadCount,
        )
}

class CommentMapper {
    /**
     * edited passes through; every string missing from the response becomes empty text.
     */
    fun mapDtoToDomain(commentApi: CommentApi?): Comment =
        if (commentApi == null) Comment() else Comment(
            commentApi.commentNb ?: "",
            commentApi.videoNb ?: "",
            commentApi.userId ?: "",
            commentApi.userName ?: "",
            commentApi.userPicture ?: "",
            commentApi.comment ?: "",
            commentApi.date ?: "",
            commentApi.edited,
        )
}

class CommentsRulesMapper {
    /**
     * enabled and both length limits pass through; missing rules become an empty list.
     */
    fun mapDtoToDomain(commentsRulesApi: CommentsRulesApi?): CommentsRules =
        if (commentsRulesApi == null) CommentsRules() else CommentsRules(
            commentsRulesApi.enabled,
            commentsRulesApi.minLength,
            commentsRulesApi.maxLength,
            commentsRulesApi.rules.orEmpty(),
        )
}

class TranscodeFileMapper {
    /**
     * Named arguments; a null name, resolution or video URL in the response becomes empty text.
     */
    fun mapDtoToDomain(transcodeFileApi: TranscodeFileApi?): TranscodeFile =
        if (transcodeFileApi == null) TranscodeFile() else TranscodeFile(
            name = transcodeFileApi.name ?: "",
            resolution = transcodeFileApi.resolution ?: "",
            videoUrl = transcodeFileApi.videoUrl ?: "",
        )
}

class LogoutResponseMapper {
    /**
     * success passes through; a missing status code or message becomes empty text.
     */
    fun mapDtoToDomain(logoutResponseApi: LogoutResponseApi?): LogoutResponse =
        if (logoutResponseApi == null) LogoutResponse() else LogoutResponse(
            logoutResponseApi.success,
            logoutResponseApi.responseStatusCode ?: "",
            logoutResponseApi.message ?: "",
        )
}
