package cc.evderen.downloader

/** A video_model row made from a video's number alone: the other columns keep their defaults. */
class VideoStatusDto(nb: String, @Suppress("UNUSED_PARAMETER") vararg defaults: Any?) : VideoEntity(nb)
