package cc.evderen.downloader

import android.content.Context
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import androidx.databinding.DataBindingUtil
import cc.evderen.cinemana.R
import cc.evderen.cinemana.player.CinemanaPlayerControllerView
import cc.evderen.cinemana.player.CinemanaPlayerView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

/** The player view's view model: the one of the player screen it sits in. */
class PlayerViewModelProvider(private val view: CinemanaPlayerView) : () -> VideoPlayerViewModel {
    override fun invoke(): VideoPlayerViewModel = CinemanaPlayerView.activityOf(view).viewModel
}

/** Inflates the player view's own layout (cinemana_player_view) into it. */
class BindingProvider(private val context: Context, private val view: CinemanaPlayerView) : () -> VideoPlayerBinding2 {
    override fun invoke(): VideoPlayerBinding2 =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cinemana_player_view, view, true)
}

/** The tracker of the video playing now, made on first use. */
class PlaybackEventsHandlerProvider(private val view: CinemanaPlayerView, private val context: Context) : () -> PlayerProgressTracker {
    override fun invoke(): PlayerProgressTracker = PlayerProgressTracker(view.player, view.videoModel, context)
}

class ScaleListenerProvider(private val view: CinemanaPlayerView) : () -> ScaleListener {
    override fun invoke(): ScaleListener = ScaleListener(view)
}

/** Pinch out zooms the video to fill the screen, pinch in fits it again. */
class ScaleListener(private val view: CinemanaPlayerView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    private var scale = 1f

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        scale = 1f
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        scale *= detector.scaleFactor
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        val mode = if (scale > 1f) AspectRatioFrameLayout.RESIZE_MODE_ZOOM else AspectRatioFrameLayout.RESIZE_MODE_FIT
        if (mode != view.getResizeMode()) view.setResizeMode(mode)
    }
}

/**
 * The seek feedback's steps: kind 0 (start of the grow animation) seeks by one period in the
 * direction given; kind 1 scrolls the episodes list to the episode at that index.
 */
class SeekStartAction(private val view: CinemanaPlayerView, private val value: Int, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) CinemanaPlayerView.seekByStep(view, value)
        else CinemanaPlayerView.scrollRecyclerToPage(view, value)
    }
}

/** After the seek feedback: the indicator fades and shrinks back, then seek mode ends. */
class SeekEndAction(private val view: CinemanaPlayerView, val kind: Int) : Runnable {
    override fun run() {
        view.binding.seekIndicator.animate()
            .alpha(0f)
            .setDuration(600)
            .withEndAction { CinemanaPlayerView.resetSeekState(view) }
            .start()
    }
}

/** Ends the controls' fade-out: they leave the screen and are opaque again for the next fade-in. */
class ControllerHideAction(private val controller: CinemanaPlayerControllerView, val kind: Int) : Runnable {
    override fun run() {
        controller.visibility = View.GONE
        controller.alpha = 1f
    }
}

/** The player view the controller sits in. */
fun cc.evderen.cinemana.player.CinemanaPlayerControllerView.cinemanaPlayer(): CinemanaPlayerView = cinemanaPlayerView
