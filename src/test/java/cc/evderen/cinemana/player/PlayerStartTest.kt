package cc.evderen.cinemana.player

import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.stubserver.StubServer
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Play on a video's details: the player opens on the stub's media for the first quality, the
 * position advances, a marked scene is skipped, and the watch progress reaches the stub.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerStartTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun playsTheFirstQualityAndReportsProgress() {
        val home = AppScreens.startHome()
        val player = PlayerScreens.openPlayer(home, "1003")
        val exo = PlayerScreens.exo(player)

        PlayerScreens.playPast(player, 3000)
        assertEquals(StubServer.baseUrl() + "/media/1003/1080.mp4", exo.currentMediaItem?.playbackProperties?.uri.toString())
        assertTrue("progress reaches the stub", AppScreens.runUntil { PlayerScreens.progressReports("1003").any { it > 0 } })
    }

    @Test
    fun theMarkedSceneIsSkipped() {
        // 1001 marks 0-62 s as a scene to skip; skipping inappropriate scenes is on by default.
        val player = PlayerScreens.openPlayer(AppScreens.startHome(), "1001")
        val exo = PlayerScreens.exo(player)
        val seen = arrayListOf(0L) // it starts at 0; the jump may come before the first look
        assertTrue("playback jumps past the scene", AppScreens.runUntil { seen.add(exo.currentPosition); exo.currentPosition >= 62_000 })
        assertTrue("it jumped rather than played through: $seen", seen.zipWithNext().any { (a, b) -> b - a > 30_000 })
    }
}
