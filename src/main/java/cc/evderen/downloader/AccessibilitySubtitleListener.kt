package cc.evderen.downloader

import cc.evderen.cinemana.player.CinemanaPlayerView
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.TextOutput

/**
 * With a screen reader on, the subtitles are written into the (tiny) accessibility text view, so
 * they are read aloud instead of drawn.
 */
class AccessibilitySubtitleListener(private val view: CinemanaPlayerView) : TextOutput {
    override fun onCues(cues: MutableList<Cue>) {
        view.binding.accessibilitySubtitles.text = cues.mapNotNull { it.text }.joinToString("\n")
    }
}
