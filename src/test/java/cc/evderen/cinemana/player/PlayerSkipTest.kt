package cc.evderen.cinemana.player

import android.os.Looper
import android.view.View
import android.widget.TextView
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Skip intro: while the stub's intro scene plays, the controls offer to skip it, and the tap jumps past it. */
@RunWith(RobolectricTestRunner::class)
class PlayerSkipTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun skipIntroJumpsPastTheIntro() {
        // 1006's intro is 0-30 s (the stub's skippableScenes); it has no scenes marked for auto-skip.
        val player = PlayerScreens.openPlayer(AppScreens.startHome(), "1006")
        val exo = PlayerScreens.exo(player)
        val skip = player.findViewById<TextView>(R.id.skip_intro)
        assertEquals(player.getString(R.string.skip_intro_txt), skip.text.toString())
        assertTrue("Skip Intro is not offered", AppScreens.runUntil { exo.isPlaying && skip.visibility == View.VISIBLE })
        assertTrue("still in the intro", exo.currentPosition < 28_000)

        skip.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("at the intro's end (${exo.currentPosition})", exo.currentPosition >= 30_000)
        assertEquals(View.GONE, skip.visibility)
        assertTrue("plays on after the intro", AppScreens.runUntil { exo.isPlaying && exo.currentPosition > 31_000 })
    }
}
