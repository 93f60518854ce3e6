package cc.evderen.cinemana.domain.models.local

/**
 * A comment on a video, with its author's name and picture.
 */
data class Comment(
    var commentNb: String = "",
    var videoNb: String = "",
    var userId: String = "",
    var userName: String = "",
    var userPicture: String = "",
    var comment: String = "",
    var date: String = "",
    var edited: Boolean = false,
)
