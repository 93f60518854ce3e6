/*
 * Checks the player's controls on a video that is already playing. Each test opens video 1004 from
 * the home screen through PlayerScreens and plays past 2000 ms. It then presses buttons, sends
 * touch or key events, and reads isPlaying and currentPosition from the object PlayerScreens.exo
 * returns. The main looper is idled by hand so posted UI work and player callbacks run. Seek
 * checks use exact millisecond arithmetic: ±10 000 ms for the buttons and keys, whole multiples of
 * 30 000 ms for a double tap.
 */
package cc.evderen.cinemana.player

import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The player's controls on a playing video: play/pause, ±10 s, double-tap seeking, hiding, the TV remote. */
@RunWith(RobolectricTestRunner::class)
class PlayerControlsTest {
    @get:Rule
    val server = StubServerRule()

    private fun playing(): VideoPlayerActivity {
        val player = PlayerScreens.openPlayer(AppScreens.startHome(), "1004")
        // Playing past 2000 ms ensures playback is under way before any control is touched.
        PlayerScreens.playPast(player, 2000)
        return player
    }

    @Test
    fun pausesPlaysAndSeeksTenSeconds() {
        val player = playing()
        val exo = PlayerScreens.exo(player)

        PlayerScreens.click(player, R.id.play_pause)
        assertTrue("paused", AppScreens.runUntil { !exo.isPlaying })
        // The playback thread takes the pause a moment later: read the position once it has.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(50) }
        val paused = exo.currentPosition
        // Two seconds of looper time, 20 × 100 ms, with no change show that the paused position
        // holds.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
        assertEquals("a paused video stays put", paused, exo.currentPosition)

        PlayerScreens.click(player, R.id.fast_forward)
        // Exact arithmetic: for example, paused at 2 300 ms, fast forward gives 12 300 ms and
        // rewind returns to 2 300 ms.
        assertEquals(paused + 10_000, exo.currentPosition)
        PlayerScreens.click(player, R.id.rewind)
        assertEquals(paused, exo.currentPosition)

        PlayerScreens.click(player, R.id.play_pause)
        // Playing again must carry the position more than a second past where it paused.
        assertTrue("plays again", AppScreens.runUntil { exo.isPlaying && exo.currentPosition > paused + 1000 })
    }

    @Test
    fun doubleTapSeeksByTheChosenSeekPeriod() {
        val player = playing()
        val exo = PlayerScreens.exo(player)
        PlayerScreens.click(player, R.id.settings)
        PlayerScreens.pickInSheet(player, player.getString(R.string.seek_period_txt))
        // The second pick is the 30-second entry, matched through the same plural string the sheet
        // shows.
        PlayerScreens.pickInSheet(player, player.resources.getQuantityString(R.plurals.duration_seconds, 30, 30))
        assertTrue("the seek period is saved", AppScreens.runUntil { player.viewModel.seekPeriod == 30 })
        PlayerScreens.click(player, R.id.play_pause)
        // Pausing keeps the position from drifting, so the double tap's distance is an exact
        // multiple of 30 000 ms.
        AppScreens.runUntil { !exo.isPlaying }
        val before = exo.currentPosition

        val view = player.getPlayerView()!!
        // 5 px from the right edge, at mid height: the forward side.
        doubleTap(view, view.width - 5f, view.height / 2f)
        // The double tap seeks one period; its second press, now in seek mode, seeks one more.
        assertTrue("a double tap on the right seeks forward in 30 s steps", AppScreens.runUntil { moved(exo.currentPosition - before) > 0 })
        // The wait's result is ignored; it only gives the seek time to settle before the forward
        // position is read.
        AppScreens.runUntil { !player.viewModel.isPrepared }
        val forward = exo.currentPosition
        // 5 px from the left edge: the backward side.
        doubleTap(view, 5f, view.height / 2f)
        assertTrue("a double tap on the left seeks back in 30 s steps", AppScreens.runUntil { moved(forward - exo.currentPosition) > 0 })
    }

    /** How many 30 s steps the distance is, or 0 when it is none or not a whole number of steps. */
    private fun moved(distance: Long): Long = if (distance > 0 && distance % 30_000 == 0L) distance / 30_000 else 0

    @Test
    fun controlsHideAfterTheirDelay() {
        val player = playing()
        val controller = CinemanaPlayerView.controllerOf(player.getPlayerView()!!)
        PlayerScreens.click(player, R.id.rewind)
        // The rewind tap shows the controls at full opacity, which starts the hide timer being
        // measured.
        assertTrue(controller.visibility == View.VISIBLE && controller.alpha == 1f)
        val shownAt = System.nanoTime()
        assertTrue("the controls fade out", AppScreens.runUntil { controller.alpha == 0f })
        // The fade must come more than three seconds after the controls were shown.
        assertTrue("not before their delay", System.nanoTime() - shownAt > 3_000_000_000L)
    }

    @Test
    fun remoteKeysSeekAndShowTheControls() {
        val player = playing()
        val exo = PlayerScreens.exo(player)
        val view = player.getPlayerView()!!
        val controller = CinemanaPlayerView.controllerOf(view)
        PlayerScreens.click(player, R.id.play_pause)
        AppScreens.runUntil { !exo.isPlaying }
        // A tap on the picture hides the controls.
        view.onSingleTapConfirmed(null)
        assertTrue("hidden", AppScreens.runUntil { controller.visibility == View.GONE })
        val before = exo.currentPosition

        // A D-pad right press and release must both show the hidden controls and seek 10 s
        // forward.
        player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, controller.visibility)
        assertEquals(before + 10_000, exo.currentPosition)

        // Only ACTION_DOWN is sent for the rewind and play/pause keys, and each must act on that
        // alone.
        player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_REWIND))
        assertEquals(before, exo.currentPosition)
        player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        assertTrue("the play/pause key plays", AppScreens.runUntil { exo.isPlaying })
        // None of the keys may close the player.
        assertFalse(player.isFinishing)
    }

    /**
     * Sends two down/up pairs, at 0–50 ms and 150–200 ms, each pair sharing its down time. It then
     * idles the looper so the gesture's posted work runs.
     */
    private fun doubleTap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        for ((down, up) in listOf(t to t + 50, t + 150 to t + 200)) {
            view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
            view.onTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
