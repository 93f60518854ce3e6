/*
 * Opens a long movie in the player and checks that the seek bar's range and progress, and the
 * elapsed/total text, follow ExoPlayer's position. It then drags the thumb to the middle of the
 * track and checks that playback and the text jump there.
 */
package cc.evderen.cinemana.player

import android.widget.SeekBar
import android.widget.TextView
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.StubServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.abs

/** The seek bar and the time under it follow the playback, and a drag on the bar seeks there. */
@RunWith(RobolectricTestRunner::class)
class PlayerSeekBarTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun theBarFollowsThePlaybackAndADragSeeks() {
        // 1004 is 4980 s (1:23:00) long.
        val player = PlayerScreens.openPlayer(AppScreens.startHome(), "1004")
        val exo = PlayerScreens.exo(player)
        PlayerScreens.playPast(player, 2000)
        val bar = player.findViewById<SeekBar>(R.id.player_playback_seek_bar)
        val time = player.findViewById<TextView>(R.id.player_time)
        // The bar counts milliseconds: 4980 s gives a max of 4_980_000, and playing past 2000 ms
        // puts progress at 2000 or more, hence 00:02 to 00:09 in the text.
        assertTrue("the bar follows (${bar.progress} of ${bar.max})", AppScreens.runUntil { bar.max == 4_980_000 && bar.progress >= 2000 })
        assertTrue(time.text.toString(), time.text.matches(Regex("00:0[2-9] / 1:23:00")))

        PlayerScreens.drag(bar, 0.5f)
        // Half of 4_980_000 ms is 2_490_000 ms, which is 2490 s or 41:30; that is why the text
        // must start with "41:". The allowed slack is 100 s.
        assertTrue("at ${exo.currentPosition}", abs(exo.currentPosition - 2_490_000) < 100_000)
        assertTrue("the time follows: ${time.text}", AppScreens.runUntil { time.text.startsWith("41:") })
    }
}
