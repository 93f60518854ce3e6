/*
 * Listens to ExoPlayer state changes and errors and to seek-bar drags, and relays them to a
 * PlaybackView built from the assigned listener. Once subscribed, progressTicks fires each second
 * on the main thread, and each tick does four things: it reports watch progress through the shared
 * WatchProgressReporter, pushes current and buffered positions to the view, refreshes the skip
 * ranges, and shows or hides a skip prompt as the position enters or leaves a SkipScene. While the
 * user drags, the seeking flag stops ticks from moving the position, so the view follows the drag
 * instead.
 */
package cc.evderen.downloader

import android.content.Context
import android.widget.SeekBar
import cc.evderen.cinemana.domain.models.local.VideoModel
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class PlayerProgressTracker(private var player: SimpleExoPlayer, private val videoModel: VideoModel, private var context: Context) : Player.Listener, SeekBar.OnSeekBarChangeListener {
    /**
     * Built on first access from the video's start and end skip durations as doubles; the first
     * tick triggers it through getSkipRanges.
     */
    val skipRanges by lazy {
        SkipRangesHandler(
            this.player,
            videoModel.skippingDurations.start.map { it.toDouble() },
            videoModel.skippingDurations.end.map { it.toDouble() }
        )
    }
    var view: PlaybackView? = null

    /** The player view; its callbacks get the tracker's reports through a ListenerPlaybackView. */
    var listener: PlaybackListener? = null
        set(value) {
            field = value
            view = value?.let { ListenerPlaybackView(it) { player.duration } }
        }

    /** The running subscription to progressTicks, kept so a new one can replace it. */
    var progressDisposable: Disposable? = null
    private var position: Long = 0
    private var seeking: Boolean = false
    private var bufferingTicks : Int = 0
    /**
     * Starts true, so ticks before the first state callback only count as buffering and report
     * nothing.
     */
    private var isBuffering: Boolean = true
    var segments: List<SkipScene> = mutableListOf()
    private var currentSkip: SkipScene? = null
    private var currentIndex: Int? = null
    private var tickCount : Int = 0
    var mediaSourceInfo: MediaSource? = null
    private var positionMs: Long = 0

    // Ticks once per second and drives onTick
    var positionFlow : Observable<Long> = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .doOnNext { onTick(it) }

    val progressTicks: Observable<Long> get() = positionFlow

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

        isBuffering = playbackState == 2

        if (!isBuffering) {
            view?.showPaused(!playWhenReady)
        }

        view?.showBuffering(playbackState == 2)

        // ExoPlayer states: 1 idle re-prepares the player, 3 ready notifies the view, 4 ended
        // passes duration and position.
        when (playbackState) {
            1 -> player.prepare()
            3 -> view?.onPlaybackReady()
            4 -> view?.onPlaybackEnded(player.getDuration(), player.getCurrentPosition())
        }

    }

    override fun onPlayerError(error: ExoPlaybackException) {
        Logs.logE(error)

        val cause = error.cause
        // Errors whose cause's cause is a NullPointerException are only logged; a null cause still
        // shows the error.
        if(cause?.cause !is NullPointerException) {
            view?.showError(error)
        }

    }

    override fun onSeekProcessed() {

    }

    private fun onTick(interval: Long) {
        // Progress is reported on every non-buffering tick, paused ones included.
        if (isBuffering) {
            bufferingTicks++
        } else {
            // Rounds to the nearest second: 1499 ms gives 1, 1500 gives 2.
            val progressInSeconds = (player.getCurrentPosition() + 500) / 1000
            // Create the shared reporter if it doesn't exist yet
            if (WatchProgressReporter.instance == null) {
                // The constructed object is not kept here; the report below goes only through
                // instance and is skipped if instance stays null.
                synchronized(WatchProgressReporter::class.java) {
                    if (WatchProgressReporter.instance == null) {
                        WatchProgressReporter(context)
                    }
                }
            }
            WatchProgressReporter.instance?.trackVideoEvent(videoModel.nb, 3, progressInSeconds)
            bufferingTicks = 0
        }
        // Only playing ticks count. The tick that reaches 180 resets the count instead of
        // incrementing it, so a report lands every 181 playing ticks.
        if (player.isPlaying()) {
        // Roughly every three minutes of playback
        if (tickCount >= 6 * 30) {
                tickCount = 0

                val progressInSeconds = (player.getCurrentPosition() + 500) / 1000
                if (WatchProgressReporter.instance == null) {
                    synchronized(WatchProgressReporter::class.java) {
                        if (WatchProgressReporter.instance == null) {
                            WatchProgressReporter(context)
                        }
                    }
                }
                WatchProgressReporter.instance?.trackVideoEvent(videoModel.nb, 1, progressInSeconds)
            } else tickCount++
        }

        // Buffered position of the content, or of the ad while one is playing
        positionMs = if (player.isPlayingAd()) {
            // While an ad plays, the buffered position is the ad's.
            player.getBufferedPosition()
        } else {
            player.getContentBufferedPosition()
        }
        updatePosition(player.getCurrentPosition())
        getSkipRanges().update()

        // interval starts at 0, so the position is saved on ticks 0, 5, 10 and so on, but only
        // while the player is ready (state 3).
        if (interval % 5 == 0L && player.getPlaybackState() == 3) {
            view?.savePosition(position)
        }
    }

    /**
     * The JVM name avoids a clash with the getSkipRanges getter generated for the skipRanges
     * property.
     */
    @JvmName("currentSkipRanges")
    private fun getSkipRanges() : SkipRangesHandler
    {
        return skipRanges
    }

    private fun updateCurrentSkip() {
        // A prompt is shown only when none is showing, and hidden only when the position leaves
        // every segment. Moving straight from one segment into another therefore keeps the first
        // prompt.
        if (currentSkip == null && findCurrentSegment()) {
            currentIndex?.let {
            currentSkip = segments.getOrNull(it)
            }
            val seg = currentSkip

            if (seg != null) {
                val skipRangesMs = seg.end
                val lastSkipMs = segments.lastOrNull()

                // Marked final only if it ends where the last segment ends and beyond 90% of a
                // known duration; with 100000 ms, an end above 90000 qualifies.
                if (lastSkipMs != null && skipRangesMs == lastSkipMs.end
                    && player.getDuration() > 0 && (seg.end).toDouble() > player.getDuration() * 0.9) {
                    view?.showSkip(seg, true)
                } else {
                    view?.showSkip(seg, false)
                }
            }
        } else if (currentSkip != null && !findCurrentSegment()) {
            currentSkip?.let { view?.hideSkip(it) }
            currentSkip = null
        }
    }

    private fun findCurrentSegment(): Boolean {
        for ((index, skipSegment) in segments.withIndex()) {
            // Current from start until 2000 ms before end, so the prompt hides two seconds early;
            // the first match wins on overlap.
            if (position >= skipSegment.start && position <= skipSegment.end - 2000 ) {
                currentIndex = index
                return true
            }
        }
        currentIndex = null
        return false
    }

    private var lastSetPosition : Long = 0
    private fun updatePosition(newPosition: Long) {
        lastSetPosition = newPosition
        // During a drag, ticks leave position alone and onProgressChanged drives it.
        if (!seeking && position != newPosition) {
            position = newPosition
            view?.updateProgress(position, positionMs)
            updateCurrentSkip()
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            player.seekTo(progress.toLong())
        }
        // While dragging, the thumb value (used as milliseconds) becomes position, so the view and
        // skip prompt follow it.
        if (seeking && position != progress.toLong()) {
            position = progress.toLong()
            view?.updateProgress(position, positionMs)
            updateCurrentSkip()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        seeking = true
        view?.onSeekStarted()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        seeking = false
        view?.onSeekStopped()
    }

}
