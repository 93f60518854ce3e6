/*
 * Receives the player's callbacks (from PlayerProgressTracker): progress, playing and buffering
 * state, skippable scenes shown and hidden, the end of the video and positions to save.
 */
package cc.evderen.downloader

interface PlaybackListener {
    fun onPlaybackCompleted(e: PlaybackEvent)
    fun setProgressVisible(visible: Boolean)
    fun onPlaybackProgress(currentPosition: Long, duration: Long)
    fun showControls()
    fun hideControls()
    fun onPlayingChanged(isPlaying: Boolean)
    fun onBufferingStarted()
    fun onSkipSceneShown(scene: SkipScene, addToHistory: Boolean)
    fun onNearEnd(currentPosition: Long, duration: Long)
    fun onSeekPosition(seekPositionSeconds: Long)
    fun onSkipSceneHidden(scene: SkipScene)
}
