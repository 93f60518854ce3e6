package cc.evderen.cinemana.downloads

import android.content.Intent
import android.view.View
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.player.VideoPlayerActivity
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.AppComponentImpl
import cc.evderen.downloader.AppHolder
import cc.evderen.downloader.DownloadStatus
import cc.evderen.downloader.VideoDownloads
import cc.evderen.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.model.FileDownloadStatus
import java.io.File
import java.net.URL

/**
 * Downloads from the stub in a picked quality, as the download button starts them: a refused file
 * shows "failed" with Retry, which fetches it; Pause on the ongoing notification stops a download
 * that then resumes into the same file; the finished movies are listed in the downloads screen
 * (the status screen's button at the app's start) and one plays offline from its file.
 *
 * One test: FileDownloader keeps per-process state that a second test in the same JVM can't reuse.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadFlowTest {
    @get:Rule val server = StubServerRule()
    private val app = RuntimeEnvironment.getApplication() as CinemanaApplication
    private val repo get() = (AppHolder.instance as AppComponentImpl).downloadsRepoProvider.get()

    @After
    fun reset() {
        DownloadsDevice.tearDown()
        StubServer.setMediaPace(0)
        StubServer.setMediaRefused(false)
        StubServer.setServiceStatus("operational", null)
    }

    private fun status(externalId: String) = runBlocking { repo.dao.findByExternalId(externalId)?.status }

    private fun notified(text: String) = DownloadsDevice.notifications().firstOrNull { DownloadsDevice.notificationText(it) == text }

    @Test
    fun downloadsFailRetryPauseResumeAndPlayOffline() {
        DownloadsDevice.setUp()

        // A refused file: the failed notification's Retry fetches it once the stub serves it.
        StubServer.setMediaRefused(true)
        val kitchen = DownloadsDevice.movie("1004", "Grandmother's Kitchen")
        VideoDownloads.start(app, kitchen, kitchen.qualities.last())
        DownloadsDevice.runStartedServices()
        assertTrue(AppScreens.runUntil { notified("failed") != null })
        assertEquals(DownloadStatus.ERROR, status("1004"))
        StubServer.setMediaRefused(false)
        DownloadsDevice.tap(notified("failed")!!.actions.single { it.title == "Retry" })
        assertTrue(AppScreens.runUntil { status("1004") == DownloadStatus.COMPLETED })
        assertArrayEquals(URL(kitchen.qualities.last().url).readBytes(), File(app.filesDir, "downloads/1004_480.mp4").readBytes())

        // Pause from the ongoing notification, then resume: the same file is completed (a Range request).
        StubServer.setMediaPace(40)
        val moons = DownloadsDevice.movie("1002", "Paper Moons")
        VideoDownloads.start(app, moons, moons.qualities.first())
        DownloadsDevice.runStartedServices()
        val pause = { DownloadsDevice.notifications().flatMap { it.actions?.toList() ?: emptyList() }.firstOrNull { it.title == "Pause" } }
        assertTrue(AppScreens.runUntil { pause() != null && status("1002") == DownloadStatus.PROGRESS })
        DownloadsDevice.tap(pause()!!)
        assertTrue(AppScreens.runUntil { status("1002") == DownloadStatus.PAUSED })
        val file = File(app.filesDir, "downloads/1002_720.mp4")
        // The record says paused at once; a resume counts only once FileDownloader's task has stopped too.
        val taskId = runBlocking { repo.dao.findByExternalId("1002") }!!.taskId
        assertTrue(AppScreens.runUntil { FileDownloader.getImpl().getStatus(taskId, file.path) == FileDownloadStatus.paused })
        assertFalse(file.exists())
        StubServer.setMediaPace(0)
        VideoDownloads.resume(taskId)
        assertTrue(AppScreens.runUntil { status("1002") == DownloadStatus.COMPLETED && notified("completed") != null })
        assertArrayEquals(URL(moons.qualities.first().url).readBytes(), file.readBytes())
        assertTrue(URL(StubServer.baseUrl() + "/__stub/log").readText().contains("/media/1002/720.mp4 -> 206"))

        // The app's start on an outage: the status screen's button opens the downloads.
        StubServer.setServiceStatus("major_outage", null)
        val statusScreen = AppScreens.start(Intent(Intent.ACTION_MAIN))
        statusScreen.findViewById<View>(R.id.status_downloads_button).performClick()
        val downloads = AppScreens.open(shadowOf(app).nextStartedActivity)
        assertTrue(AppScreens.runUntil { AppScreens.shows(downloads, "Paper Moons") && AppScreens.shows(downloads, "Grandmother's Kitchen") })

        (AppScreens.find(downloads.window.decorView, "Paper Moons").parent as View).performClick()
        var played: Intent? = null
        assertTrue(AppScreens.runUntil { shadowOf(app).nextStartedActivity?.also { played = it } != null })
        assertEquals(VideoPlayerActivity::class.java.name, played!!.component!!.className)
        val video = played!!.getParcelableExtra<VideoModel>("VideoModelArg")!!
        assertEquals("1002", video.nb)
        assertEquals(file.absolutePath, video.qualities.single().url)
    }
}
