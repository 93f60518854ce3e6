package cc.evderen.downloader

import com.google.android.exoplayer2.Player

/**
 * Reports whether playback is ready and exposes an ExoPlayer Player, which may be null.
 */
interface MediaController {
    fun isReady(): Boolean
    fun getPlayer(): Player?
}
