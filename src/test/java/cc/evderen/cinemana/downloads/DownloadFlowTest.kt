package cc.evderen.cinemana.downloads

import android.content.Intent
import android.view.View
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.player.VideoPlayerActivity
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.VideoDownloads
import cc.evderen.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A movie downloaded from the stub in a picked quality: finished notification, file in the app's downloads, listed and played offline. */
@RunWith(RobolectricTestRunner::class)
class DownloadFlowTest {
    @get:Rule val server = StubServerRule()

    @After
    fun reset() {
        StubServer.setServiceStatus("operational", null)
    }

    @Test
    fun downloadedMovieIsListedAndPlaysOffline() {
        val app = RuntimeEnvironment.getApplication() as CinemanaApplication
        DownloadsDevice.setUp()
        val movie = DownloadsDevice.movie()
        VideoDownloads.start(app, movie, movie.qualities.first())
        DownloadsDevice.runStartedServices()

        assertTrue(AppScreens.runUntil { DownloadsDevice.notifications().any { DownloadsDevice.notificationText(it) == "completed" } })
        val file = File(app.filesDir, "downloads/1002_720.mp4")
        assertEquals(java.net.URL(System.getProperty("cinemana.server") + "/media/1002/720.mp4").openConnection().contentLengthLong, file.length())

        // The app's start on an outage: the status screen's button opens the downloads.
        StubServer.setServiceStatus("major_outage", null)
        val status = AppScreens.start(Intent(Intent.ACTION_MAIN))
        status.findViewById<View>(R.id.status_downloads_button).performClick()
        val downloads = AppScreens.open(shadowOf(app).nextStartedActivity)
        assertTrue(AppScreens.runUntil { AppScreens.shows(downloads, "Paper Moons") })

        (AppScreens.find(downloads.window.decorView, "Paper Moons").parent as View).performClick()
        var played: Intent? = null
        assertTrue(AppScreens.runUntil { shadowOf(app).nextStartedActivity?.also { played = it } != null })
        assertEquals(VideoPlayerActivity::class.java.name, played!!.component!!.className)
        val video = played!!.getParcelableExtra<VideoModel>("VideoModelArg")!!
        assertEquals("1002", video.nb)
        assertEquals(file.absolutePath, video.qualities.single().url)
    }
}
