package cc.evderen.downloader

import com.google.android.exoplayer2.Player

/**
 * The video's skippable ranges (seconds, from skippingDurations: starts and ends pair up by
 * index). While auto-skip is on, a position inside a range jumps to the range's end.
 */
class SkipRangesHandler(
    private val player: Player,
    private var starts: List<Double>,
    private var ends: List<Double>,
) {
    private var autoSkip = false

    fun setAutoSkip(enabled: Boolean) {
        autoSkip = enabled
    }

    fun setSkipRanges(starts: List<Double>, ends: List<Double>) {
        this.starts = starts
        this.ends = ends
    }

    /** Called on every progress tick. */
    fun update() {
        if (!autoSkip) return
        val seconds = player.currentPosition / 1000.0
        for (i in 0 until minOf(starts.size, ends.size)) {
            if (seconds >= starts[i] && seconds < ends[i]) {
                player.seekTo((ends[i] * 1000).toLong())
                return
            }
        }
    }
}
