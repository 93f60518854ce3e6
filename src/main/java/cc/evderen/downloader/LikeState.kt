package cc.evderen.downloader

/** The user's mark on a video: liked, disliked or neither. */
enum class LikeState { Liked, Disliked, None }

/** The number a count string holds; 0 when it holds none. */
fun String?.toIntOrZero(): Int = this?.toIntOrNull() ?: 0
