package cc.evderen.downloader

/**
 * Player controls that can tell whether they are shown full screen.
 */
interface MediaControlsLike {
    fun isFullscreen(): Boolean
}
