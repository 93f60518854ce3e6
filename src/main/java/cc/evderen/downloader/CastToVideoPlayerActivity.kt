/*
 * Returns the held context cast to VideoPlayerActivity, and any other context throws
 * ClassCastException.
 */
package cc.evderen.downloader

import android.content.Context
import cc.evderen.cinemana.player.VideoPlayerActivity

class CastToVideoPlayerActivity(private val context: Context) : () -> VideoPlayerActivity {
    override fun invoke(): VideoPlayerActivity = context as VideoPlayerActivity
}
