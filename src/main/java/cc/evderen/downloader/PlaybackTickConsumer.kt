package cc.evderen.downloader

import io.reactivex.functions.Consumer

/**
 * Subscriber of the tracker's one-second ticks; the tick stream itself updates the tracker
 * (PlayerProgressTracker.positionFlow), so a tick needs nothing more here. kind names the caller.
 */
class PlaybackTickConsumer(private val tracker: PlayerProgressTracker, val kind: Int) : Consumer<Long> {
    override fun accept(tick: Long) {}
}
