/*
 * Plays a series episode through the app's own path from the details page to the player, with the
 * stub server behind it. It then taps the player's next and previous episode buttons. After each
 * tap it checks both the view model's current video and the media that ExoPlayer actually loaded.
 */
package cc.evderen.cinemana.player

import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.StubServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A series episode: next plays the next one (across seasons), previous goes back. */
@RunWith(RobolectricTestRunner::class)
class PlayerEpisodesTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun nextAndPreviousEpisodeAcrossSeasons() {
        // Season 1 episode 3, the last of its season.
        val player = PlayerScreens.openPlayer(AppScreens.startHome(), "2103")
        val exo = PlayerScreens.exo(player)
        PlayerScreens.playPast(player, 2000)
        // Waits until both seasons are in the view model, so the next tap has season 2's episodes
        // to move into from season 1's last one.
        assertTrue("the episodes are loaded", AppScreens.runUntil { player.viewModel.seasons.value.orEmpty().size == 2 })

        PlayerScreens.click(player, R.id.next_episode)
        assertTrue("season 2 episode 1 plays", AppScreens.runUntil {
            // All three must hold at once: the view model has switched, playback has resumed, and
            // the loaded URI is under the new episode's media path, so an old item that is still
            // playing fails the check.
            player.viewModel.videoModel.value?.nb == "2104" && exo.isPlaying &&
                exo.currentMediaItem?.playbackProperties?.uri.toString().contains("/media/2104/")
        })

        PlayerScreens.click(player, R.id.previous_episode)
        assertTrue("back to season 1 episode 3", AppScreens.runUntil {
            player.viewModel.videoModel.value?.nb == "2103" && exo.isPlaying &&
                exo.currentMediaItem?.playbackProperties?.uri.toString().contains("/media/2103/")
        })
    }
}
