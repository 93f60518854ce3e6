/*
 * Drives a video's like, watch-later and favorite actions. Each handler reads the current video
 * from the shared live-data reference, picks a server call from its status flags and returns a
 * Single for the caller to subscribe to, or null when no video data is loaded. Server answers are
 * mapped and wrapped together with an entity made from the video. Requests leave local flags and
 * counts alone, except clearLikeStatesAndSend; the setter and update methods change them.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.local.user.LogoutResponse
import io.reactivex.Single

class VideoActionsController(
    val videoModelLiveData: LiveDataRef<VideoModel>,
    val userActionsUseCases: UserActionsUseCases,
) {
    /**
     * Handlers are created on first use and read videoModelLiveData on every call, so they act on
     * its current value.
     */
    val watchLaterHandler by lazy { WatchLaterHandler() }
    val likeHandler by lazy { LikeHandler() }
    val favoriteHandler by lazy { FavoriteHandler() }

    inner class LikeHandler {

        // Sends "1" while liked, "0" while disliked and "-1" otherwise
        fun sendLikeState(): Single<Resource<LogoutResponse>>? = videoModelLiveData.value?.let { videoModelData ->
            videoModelData.data?.let { videoModel ->
                userActionsUseCases.toResponseFlow(if (isLiked()) {
                    // The branch follows likeState, so a video flagged both liked and disliked
                    // sends "1"; the whole call yields null when there is no value or no data.
                    val localVideo = userActionsUseCases.modelMapper.toEntity(videoModel)
                    userActionsUseCases.apiServices.setLikeStatus(
                        userActionsUseCases.userManagement.getUserId(),
                        videoModel.nb,
                        "1"
                    ).map(userActionsUseCases.modelMapper::mapLogoutResponse)
                        .flatMap {
                            // Each flatMap re-emits the mapped answer through a status object that
                            // also holds the entity; the three branches differ only in the value
                            // sent and that wrapper.
                            VideoStatus.Liked(
                                localVideo,
                                success = it
                            )
                        }
                } else {
                    if (isDisliked()) {
                        val localVideo = userActionsUseCases.modelMapper.toEntity(videoModel)
                        userActionsUseCases.apiServices.setLikeStatus(
                            userActionsUseCases.userManagement.getUserId(),
                            videoModel.nb,
                            "0"
                        ).map(userActionsUseCases.modelMapper::mapLogoutResponse)
                            .flatMap {
                                VideoStatus.Disliked(
                                    localVideo,
                                    success = it
                                )
                            }
                    } else {
                        val localVideo = userActionsUseCases.modelMapper.toEntity(videoModel)
                        userActionsUseCases.apiServices.setLikeStatus(
                            userActionsUseCases.userManagement.getUserId(),
                            videoModel.nb, "-1"
                        ).map(userActionsUseCases.modelMapper::mapLogoutResponse)
                            .flatMap {
                                VideoStatus.Normal(
                                    localVideo,
                                    success = it
                                )
                            }
                    }
                })
            }
        }

        /**
         * Clearing both flags first makes the request send "-1" with a Normal status; if the
         * status object is missing nothing is cleared, but likeState is None anyway.
         */
        fun clearLikeStatesAndSend(): Single<Resource<LogoutResponse>>? {
            videoModelLiveData.value?.data?.status?.liked = false
            videoModelLiveData.value?.data?.status?.disLiked = false

            return sendLikeState()
        }

        fun isLiked(): Boolean = likeState() == LikeState.Liked

        fun isDisliked(): Boolean = likeState() == LikeState.Disliked

        /**
         * Liked is checked first, so both flags true reads as Liked; a missing value, data or
         * status gives None.
         */
        fun likeState(): LikeState {
            return if (videoModelLiveData.value?.data?.status?.liked == true)
                LikeState.Liked
            else {
                if (videoModelLiveData.value?.data?.status?.disLiked == true)
                    LikeState.Disliked
                else LikeState.None
            }
        }

        /**
         * Counts are stored as strings: the old value goes through toIntOrZero, the difference is
         * added and the sum written back, e.g. "12" with -1 becomes "11". Nothing is written
         * without data.
         */
        fun updateLikesNumber(difference: Int) {
            videoModelLiveData.value?.data?.videoLikesNumber =
                videoModelLiveData.value?.data?.videoLikesNumber.toIntOrZero().plus(difference).toString()
        }

        /**
         * Same arithmetic as updateLikesNumber, on the dislike count.
         */
        fun updateDisLikesNumber(difference: Int) {
            videoModelLiveData.value?.data?.videoDisLikesNumber =
                videoModelLiveData.value?.data?.videoDisLikesNumber.toIntOrZero().plus(difference).toString()
        }
    }

    /**
     * A missing status or flag counts as not on the list, and any string other than "1", "true"
     * included, does too.
     */
    inner class WatchLaterHandler {
        // The watch-later flag is stored as the string "1"
        fun isWatchLater(): Boolean =
            (videoModelLiveData.value?.data?.status?.watchLater ?: "false") == "1"

        /**
         * Already on the list: removeFromList with list argument "2", wrapped in Watched;
         * otherwise markAsWatched. Neither branch changes the local flag, and it yields null
         * without data.
         */
        fun toggleWatchLater(): Single<Resource<LogoutResponse>>? =
            videoModelLiveData.value?.data?.let { videoModel ->
                if (isWatchLater()) {
                    val localVideo = userActionsUseCases.modelMapper.toEntity(videoModel)
                    userActionsUseCases.toResponseFlow(
                        userActionsUseCases.apiServices.removeFromList(
                            userActionsUseCases.userManagement.getUserId(), videoModel.nb, "2"
                        ).map(userActionsUseCases.modelMapper::mapLogoutResponse)
                            .flatMap {
                                Watched(
                                    localVideo,
                                    success = it
                                )
                            }
                    )
                } else userActionsUseCases.markAsWatched(videoModel)

            }

        /**
         * Stores the raw string; isWatchLater treats only "1" as set.
         */
        fun setWatchLater(watchLater: String) {
            videoModelLiveData.value?.data?.status?.watchLater = watchLater
        }

    }

    inner class FavoriteHandler {
        /**
         * A missing status or flag counts as not favorite.
         */
        fun isFavorite(): Boolean = videoModelLiveData.value?.data?.status?.favorite ?: false


        /**
         * Mirrors toggleWatchLater with list argument "3", a Favorite wrapper and markAsFavorite;
         * the local flag is left to setFavorite.
         */
        fun toggleFavorite(): Single<Resource<LogoutResponse>>? =
            videoModelLiveData.value?.data?.let { videoModel ->
                if (isFavorite()) {
                    val localVideo = userActionsUseCases.modelMapper.toEntity(videoModel)
                    userActionsUseCases.toResponseFlow(
                        userActionsUseCases.apiServices.removeFromList(
                            userActionsUseCases.userManagement.getUserId(), videoModel.nb, "3"
                        ).map(userActionsUseCases.modelMapper::mapLogoutResponse)
                            .flatMap {
                                Favorite(
                                    localVideo,
                                    success = it
                                )
                            }
                    )
                } else userActionsUseCases.markAsFavorite(videoModel)

            }

        fun setFavorite(favorite: Boolean) {
            videoModelLiveData.value?.data?.status?.favorite = favorite
        }
    }
}

/**
 * The server's answer to an action on a video (taking it off a list, a like), for that video: emits
 * the answer.
 */
open class VideoAnswer(val video: VideoEntity, val success: LogoutResponse) : Single<LogoutResponse>() {
    /**
     * Each subscriber gets the stored answer at once, so the entity rides along without changing
     * the emitted value.
     */
    override fun subscribeActual(observer: io.reactivex.SingleObserver<in LogoutResponse>) =
        Single.just(success).subscribe(observer)
}

/**
 * Wraps the answer to the watch-later removal in toggleWatchLater.
 */
class Watched(video: VideoEntity, success: LogoutResponse) : VideoAnswer(video, success)

/**
 * Wraps the answer to the favorite removal in toggleFavorite.
 */
class Favorite(video: VideoEntity, success: LogoutResponse) : VideoAnswer(video, success)
