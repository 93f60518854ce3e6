/*
 * Drives the player's settings sheet through its real rows, each sheet picked by row label: first
 * the category, then the option. Picking a quality reloads the same video at the paused position
 * and saves the choice for the next video. A saved subtitle language preference decides which cue
 * text is shown. Turning subtitles off and back on hides and then shows the subtitle view. Each
 * test reaches the player from home through PlayerScreens, against the stub server.
 */
package cc.evderen.cinemana.player

import android.view.View
import androidx.preference.PreferenceManager
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.abs

/** The player's settings sheet: a quality change and the subtitles. */
@RunWith(RobolectricTestRunner::class)
class PlayerSettingsTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun aQualityChangeReloadsAtTheSamePositionAndIsKept() {
        // 1004 has no marked scenes (1001 would jump its first 62 s).
        val home = AppScreens.startHome()
        // The controller is kept, not just the activity, so the player can be paused, stopped and
        // destroyed before the second video opens.
        val controller = PlayerScreens.playerController(home, "1004")
        val player = controller.get()
        val exo = PlayerScreens.exo(player)
        PlayerScreens.playPast(player, 3000)
        // Pausing first holds the position still while the sheet is used, so the reloaded position
        // can be compared with it to within 1 s.
        PlayerScreens.click(player, R.id.play_pause)
        AppScreens.runUntil { !exo.isPlaying }
        val position = exo.currentPosition

        PlayerScreens.click(player, R.id.settings)
        PlayerScreens.pickInSheet(player, player.getString(R.string.video_quality))
        PlayerScreens.pickInSheet(player, "480")

        assertTrue("the 480 media is loaded", AppScreens.runUntil {
            // Playback state 3 is ExoPlayer's STATE_READY, so the 480 file has to be loaded and
            // ready, not only queued.
            exo.currentMediaItem?.playbackProperties?.uri.toString().endsWith("/media/1004/480.mp4") && exo.playbackState == 3
        })
        assertTrue("at the same position (${exo.currentPosition} vs $position)", abs(exo.currentPosition - position) < 1000)
        // The choice is stored under qualityResolution in the player's prefs, and the second half
        // of the test relies on it.
        assertEquals("480", player.viewModel.prefsManager.prefs.getString("qualityResolution", ""))

        // The saved quality is the one the next video plays in (1007 has 720 and 480).
        player.onBackPressed()
        controller.pause().stop().destroy()
        val next = PlayerScreens.exo(PlayerScreens.openPlayer(home, "1007"))
        assertTrue("the next video plays in 480", AppScreens.runUntil {
            next.currentMediaItem?.playbackProperties?.uri.toString().endsWith("/media/1007/480.mp4") && next.isPlaying
        })
    }

    @Test
    fun theSavedSubtitleLanguageIsTheOneShown() {
        val home = AppScreens.startHome()
        // commit() writes synchronously, so the preference is in place before the player opens and
        // reads the preferred language.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putString("key_preferred_subtitle_language", "en").commit()
        val exo = PlayerScreens.exo(PlayerScreens.openPlayer(home, "1004"))
        assertTrue("the English cue is shown", AppScreens.runUntil {
            exo.currentCues.any { it.text.toString() == "Grandmother's Kitchen" }
        })
    }

    @Test
    fun subtitlesTurnOffAndOn() {
        val player = PlayerScreens.openPlayer(AppScreens.startHome(), "1004")
        val exo = PlayerScreens.exo(player)
        val subtitleView = player.getPlayerView()!!.binding.playerView.subtitleView!!
        // On a timeout this throws with the subtitle files, each track group's first format, the
        // current selections and the position, in place of a bare assertion failure.
        assertTrue("a subtitle cue is shown", AppScreens.runUntil { exo.currentCues.isNotEmpty() } || throw AssertionError(
            "no cue: subtitles ${player.viewModel.validSubtitles.map { it.file }} tracks ${(0 until exo.currentTrackGroups.length).map { exo.currentTrackGroups[it].getFormat(0) }} selected ${exo.currentTrackSelections.all.toList()} at ${exo.currentPosition}"))
        assertEquals(View.VISIBLE, subtitleView.visibility)

        PlayerScreens.click(player, R.id.settings)
        PlayerScreens.pickInSheet(player, player.getString(R.string.subtitles_txt))
        PlayerScreens.pickInSheet(player, player.getString(R.string.subtitles_off))
        assertEquals(View.GONE, subtitleView.visibility)
        assertTrue("kept off", AppScreens.runUntil { !player.viewModel.isSubtitlesEnabled() })

        PlayerScreens.click(player, R.id.settings)
        PlayerScreens.pickInSheet(player, player.getString(R.string.subtitles_txt))
        PlayerScreens.pickInSheet(player, "English")
        assertEquals(View.VISIBLE, subtitleView.visibility)
        PlayerScreens.click(player, R.id.player_replay_button)
        assertTrue("the English cue is shown", AppScreens.runUntil {
            exo.currentCues.any { it.text.toString() == "Grandmother's Kitchen" }
        })
    }
}
