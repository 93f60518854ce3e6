package cc.evderen.downloader

import android.content.Context
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.util.Assertions

/*
 * The obfuscated ExoPlayer names the ad banner (EpomView) uses, over the real ExoPlayer 2.14 classes:
 * j71 = ExoPlayer, s64 = SimpleExoPlayer (s64.b its Builder), to0 = DefaultRenderersFactory,
 * ie = AudioAttributes' constructor, md = Assertions.
 */

/** The player calls the banner makes: u = the audio component, V = position (ms), i = play, pause, release. */
interface j71 {
    fun u(): Any?
    fun V(): Long
    fun i()
    fun pause()
    fun release()
}

typealias to0 = DefaultRenderersFactory

/** AudioAttributes from (contentType, flags, usage, allowedCapturePolicy); the last argument is unused. */
@Suppress("UNUSED_PARAMETER")
fun ie(contentType: Int, flags: Int, usage: Int, allowedCapturePolicy: Int, unused: Any?): AudioAttributes =
    AudioAttributes.Builder().setContentType(contentType).setFlags(flags).setUsage(usage)
        .setAllowedCapturePolicy(allowedCapturePolicy).build()

object md {
    /** Assertions.checkState. */
    @JvmStatic
    fun e(expression: Boolean) = Assertions.checkState(expression)
}

/** A SimpleExoPlayer built from [b]: D = volume, s0 = set volume. */
class s64(builder: b) : j71 {
    /** The builder's settings: j = audio attributes, k = handle audio focus, t = build called. */
    class b(val context: Context, val renderersFactory: to0) {
        @JvmField var j: AudioAttributes = AudioAttributes.DEFAULT
        @JvmField var k = false
        @JvmField var t = false
    }

    val exoPlayer: SimpleExoPlayer = SimpleExoPlayer.Builder(builder.context, builder.renderersFactory)
        .setAudioAttributes(builder.j, builder.k).build()

    val D: Float get() = exoPlayer.volume

    fun s0(volume: Float) {
        exoPlayer.volume = volume
    }

    override fun u(): Any = this
    override fun V(): Long = exoPlayer.currentPosition
    override fun i() = exoPlayer.play()
    override fun pause() = exoPlayer.pause()
    override fun release() = exoPlayer.release()
}
