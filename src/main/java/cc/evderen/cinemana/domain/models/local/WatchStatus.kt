package cc.evderen.cinemana.domain.models.local

/** Where the user is with a video, in VideoModel.playbackState order (1, 2, 3). */
enum class WatchStatus {
    NOT_STARTED,
    CONTINUE,
    WATCHED
}
