package cc.evderen.downloader

/**
 * A video kept on the device (the video_model table) because the user acted on it; nb is its key.
 */
open class VideoEntity(var nb: String = "")
