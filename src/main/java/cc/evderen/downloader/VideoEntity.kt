package cc.evderen.downloader

/**
 * A video kept on the device (the video_model table) because the user acted on it; nb is its key.
 */
data class VideoEntity(var nb: String = "")
