package cc.evderen.downloader

import com.google.android.exoplayer2.ExoPlaybackException

/**
 * What PlayerProgressTracker tells the screen, in its own terms. [ListenerPlaybackView] passes
 * it on to the player view's PlaybackListener.
 */
interface PlaybackView {
    fun showPaused(paused: Boolean)
    fun showBuffering(buffering: Boolean)
    fun onPlaybackReady()
    fun onPlaybackEnded(duration: Long, position: Long)
    fun showError(error: ExoPlaybackException)
    fun savePosition(position: Long)
    fun showSkip(segment: SkipScene, isLast: Boolean)
    fun hideSkip(segment: SkipScene)
    fun updateProgress(position: Long, bufferedPosition: Long)
    fun onSeekStarted()
    fun onSeekStopped()
}

/**
 * The tracker's reports as PlaybackListener calls. Reaching the end first offers the next episode
 * (onNearEnd), then reports completion; a skippable scene that is the video's last one (the
 * credits) also counts the video as watched.
 */
class ListenerPlaybackView(
    private val listener: PlaybackListener,
    private val durationOf: () -> Long,
) : PlaybackView {
    override fun showPaused(paused: Boolean) = listener.onPlayingChanged(!paused)

    override fun showBuffering(buffering: Boolean) {
        listener.setProgressVisible(buffering)
        if (buffering) listener.onBufferingStarted()
    }

    override fun onPlaybackReady() = listener.hideControls()

    override fun onPlaybackEnded(duration: Long, position: Long) {
        listener.onNearEnd(position, duration)
        listener.onPlaybackCompleted(PlaybackEvent(position, duration))
    }

    override fun showError(error: ExoPlaybackException) {
        listener.setProgressVisible(false)
        listener.showControls()
    }

    override fun savePosition(position: Long) = listener.onSeekPosition(position)

    override fun showSkip(segment: SkipScene, isLast: Boolean) = listener.onSkipSceneShown(segment, isLast)

    override fun hideSkip(segment: SkipScene) = listener.onSkipSceneHidden(segment)

    override fun updateProgress(position: Long, bufferedPosition: Long) =
        listener.onPlaybackProgress(position, durationOf())

    override fun onSeekStarted() = listener.showControls()

    override fun onSeekStopped() = listener.hideControls()
}
