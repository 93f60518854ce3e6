package cc.evderen.downloader

import android.content.Context
import cc.evderen.cinemana.player.VideoPlayerActivity

/**
 * Returns the wrapped context cast to VideoPlayerActivity. The cast throws ClassCastException if
 * the context is any other type.
 */
class VideoPlayerActivityProvider(private val context: Context) : () -> VideoPlayerActivity {
    override fun invoke(): VideoPlayerActivity = context as VideoPlayerActivity
}
