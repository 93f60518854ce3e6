/*
 * Each call builds a new ScaleGestureDetector wired to the player view's scaleListener, so pinch
 * gestures reach that listener.
 */
package cc.evderen.downloader

import android.content.Context
import android.view.ScaleGestureDetector
import cc.evderen.cinemana.player.CinemanaPlayerView

class ScaleDetectorFactory(
    private val context: Context,
    private val playerView: CinemanaPlayerView,
) : () -> ScaleGestureDetector {
    override fun invoke(): ScaleGestureDetector =
        ScaleGestureDetector(context, playerView.scaleListener)
}
