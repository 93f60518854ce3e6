package cc.evderen.cinemana.player

import android.content.Intent
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.VideoInfoUseCases
import cc.evderen.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.google.gson.JsonParser
import io.reactivex.schedulers.Schedulers
import java.net.URL

/**
 * Play on a video's details: the player opens on the stub's media for the first quality, the
 * position advances, and the watch progress reaches the stub's analytics endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerStartTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun playsTheFirstQualityAndReportsProgress() {
        val home = AppScreens.startHome()
        val player = openPlayer(home, "1003")
        val exo = player.viewModel.player

        assertTrue("position advances", AppScreens.runUntil { exo.isPlaying && exo.currentPosition > 3000 })
        assertEquals(StubServer.baseUrl() + "/media/1003/1080.mp4", exo.currentMediaItem?.playbackProperties?.uri.toString())
        assertTrue("progress reaches the stub", AppScreens.runUntil {
            progressReports("1003").any { it > 0 }
        })
    }

    companion object {
        /** What the details page's play action does: the loaded video goes to the player under "VideoModelArg". */
        fun openPlayer(from: android.app.Activity, nb: String): VideoPlayerActivity {
            val app = RuntimeEnvironment.getApplication() as CinemanaApplication
            val useCases = app.providers[VideoInfoUseCases::class.java]!!.get() as VideoInfoUseCases
            val loaded = useCases.fetchVideoModel(nb).subscribeOn(Schedulers.io()).blockingGet()
            val video: VideoModel = loaded.data ?: throw AssertionError("the video did not load: " + loaded.message + " " + loaded.status)
            val intent = Intent(from, VideoPlayerActivity::class.java).putExtra("VideoModelArg", video)
            return AppScreens.open(intent) as VideoPlayerActivity
        }

        /** The positions (s) of the watch-progress events (category 0, event 3) the stub received for the video. */
        fun progressReports(nb: String): List<Long> =
            JsonParser().parse(URL(StubServer.baseUrl() + "/__stub/analytics").readText()).asJsonArray
                .map { it.asJsonObject.getAsJsonObject("event") }
                .filter { it.get("videoId")?.asString == nb && it.get("eventName")?.asInt == 3 }
                .map { it.get("eventPosition")?.asLong ?: 0L }
    }
}
