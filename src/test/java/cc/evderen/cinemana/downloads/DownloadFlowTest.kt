package cc.evderen.cinemana.downloads

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.player.VideoPlayerActivity
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.cinemana.ui.downloads.DownloadsActivity
import cc.evderen.downloader.AppComponentImpl
import cc.evderen.downloader.AppHolder
import cc.evderen.downloader.DownloadItemsFragment
import cc.evderen.downloader.DownloadStatus
import cc.evderen.downloader.VideoInfoFragment
import cc.evderen.downloader.VideoDownloads
import cc.evderen.stubserver.StubServer
import kotlinx.coroutines.Dispatchers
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
 * Downloads from the stub as a user makes them: from a movie's details page (the app's start, a
 * card, the download button, a quality) into the downloads folder with a "completed" notification;
 * the finished download's button offers its menu (show in downloads, play); a refused file shows
 * "failed" with Retry, which fetches it; Pause on the ongoing notification stops that download,
 * which its row's sheet on the downloads screen (the status screen's button at the app's start)
 * resumes into the same file; the rows show their states, a finished one plays offline, one is
 * deleted (its long-press sheet) with its file and task; Cancel on the notification ends its
 * download, and its tap opens the downloads.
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

    /** Taps the shown view with the text, or the nearest parent that takes taps. */
    private fun tap(root: () -> View, text: String) {
        assertTrue("nothing shows \"$text\"", AppScreens.runUntil { AppScreens.find(root(), text) != null })
        var view: View? = AppScreens.find(root(), text)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    @Test
    fun downloadsFromDetailsFailRetryPauseResumePlayOfflineAndDelete() {
        // The details page's download button: the movie's qualities are offered and 480 is fetched.
        val home = AppScreens.startHome()
        DownloadsDevice.setUp()
        val completed = "${home.getString(R.string.download)} ${home.getString(R.string.completed)}"
        val card = { AppScreens.find(home.window.decorView, "Orbit of Glass") ?: AppScreens.find(home.window.decorView, "مدار الزجاج") }
        assertTrue(AppScreens.runUntil { card() != null } || AppScreens.runUntil { card() != null })
        tap({ home.window.decorView }, card()!!.text.toString())
        assertTrue(AppScreens.runUntil { home.findViewById<View>(R.id.video_info_root) != null })
        val page = FragmentManager.findFragment<VideoInfoFragment>(home.findViewById(R.id.video_info_root))
        assertTrue(AppScreens.runUntil { page.videoModel.nb == "1003" && page.videoModel.qualities.isNotEmpty() })
        val orbit = page.videoModel.displayTitle
        home.findViewById<View>(R.id.video_info_download_button).performClick()
        assertTrue(AppScreens.runUntil { page.childFragmentManager.findFragmentByTag("listBottomSheet")?.view != null })
        tap({ page.childFragmentManager.findFragmentByTag("listBottomSheet")!!.requireView() }, "480")
        DownloadsDevice.runStartedServices()
        assertTrue(AppScreens.runUntil { status("1003") == DownloadStatus.COMPLETED && notified("completed") != null })
        val orbitFile = File(app.filesDir, "downloads/1003_480.mp4")
        assertArrayEquals(URL(StubServer.baseUrl() + "/media/1003/480.mp4").readBytes(), orbitFile.readBytes())
        val button = home.findViewById<cc.evderen.downloader.views.DownloadButton>(R.id.video_info_download_button)
        // The word on the button: the page's bindings reset the button's own description on each redraw.
        assertTrue(AppScreens.runUntil { button.viewBinding.icon.contentDescription?.toString() == home.getString(R.string.completed) })
        // A tap on the finished download's button: its menu shows it in the downloads, or plays it offline.
        val menu = { page.childFragmentManager.findFragmentByTag("listBottomSheet")?.takeIf { AppScreens.find(it.requireView(), home.getString(R.string.txt_download_status_finished)) != null }?.requireView() }
        button.performClick()
        tap({ menu() ?: home.window.decorView }, home.getString(R.string.show_in_downloads))
        assertEquals(DownloadsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        button.performClick()
        tap({ menu() ?: home.window.decorView }, home.getString(R.string.txt_play))
        var playedOrbit: Intent? = null
        assertTrue(AppScreens.runUntil { shadowOf(app).nextStartedActivity?.also { playedOrbit = it } != null })
        assertEquals(orbitFile.absolutePath, playedOrbit!!.getParcelableExtra<VideoModel>("VideoModelArg")!!.qualities.single().url)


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

        // Pause from the ongoing notification, then resume from the paused row's sheet: the same file is completed (a Range request).
        StubServer.setMediaPace(40)
        val moons = DownloadsDevice.movie("1002", "Paper Moons")
        VideoDownloads.start(app, moons, moons.qualities.first())
        DownloadsDevice.runStartedServices()
        val pause = { DownloadsDevice.notifications().flatMap { it.actions?.toList() ?: emptyList() }.firstOrNull { it.title == "Pause" } }
        assertTrue(AppScreens.runUntil { pause() != null && status("1002") == DownloadStatus.PROGRESS })
        val pauseAction = pause()!!
        DownloadsDevice.tap(pauseAction)
        assertTrue(AppScreens.runUntil { status("1002") == DownloadStatus.PAUSED })
        val file = File(app.filesDir, "downloads/1002_720.mp4")
        // The record says paused at once; a resume counts only once FileDownloader's task has stopped too.
        val taskId = runBlocking { repo.dao.findByExternalId("1002") }!!.taskId
        // The notification's Pause names its own download.
        assertEquals(taskId, shadowOf(pauseAction.actionIntent).savedIntent.getIntExtra("DOWNLOAD_ID_EXTRA", 0))
        assertTrue(AppScreens.runUntil { FileDownloader.getImpl().getStatus(taskId, file.path) == FileDownloadStatus.paused })
        assertFalse(file.exists())
        // The pause writes the paused row once more a second later (pauseInDatabase): a resume before that write
        // would be overwritten by it.
        Thread.sleep(2000)
        StubServer.setMediaPace(0)

        // The app's start on an outage: the status screen's button opens the downloads.
        StubServer.setServiceStatus("major_outage", null)
        val statusScreen = AppScreens.start(Intent(Intent.ACTION_MAIN))
        statusScreen.findViewById<View>(R.id.status_downloads_button).performClick()
        val downloads = AppScreens.open(shadowOf(app).nextStartedActivity)
        assertTrue(AppScreens.runUntil { AppScreens.shows(downloads, "Paper Moons") && AppScreens.shows(downloads, "Grandmother's Kitchen") })
        val fragment = FragmentManager.findFragment<DownloadItemsFragment>(downloads.findViewById<RecyclerView>(R.id.download_items_list))
        val sheet = { fragment.childFragmentManager.findFragmentByTag("listBottomSheet")?.view ?: downloads.window.decorView }

        // The paused row's sheet resumes it; the same file is completed.
        (AppScreens.find(downloads.window.decorView, "Paper Moons").parent as View).performClick()
        assertTrue(AppScreens.runUntil { AppScreens.find(sheet(), downloads.getString(R.string.txt_download_status_paused)) != null })
        tap(sheet, downloads.getString(R.string.resume))
        assertTrue(AppScreens.runUntil { status("1002") == DownloadStatus.COMPLETED && notified("completed") != null })
        assertArrayEquals(URL(moons.qualities.first().url).readBytes(), file.readBytes())
        assertTrue(URL(StubServer.baseUrl() + "/__stub/log").readText().contains("/media/1002/720.mp4 -> 206"))

        // Each row shows its download's state.
        assertTrue(AppScreens.runUntil { AppScreens.shows(downloads, orbit) })
        val orbitRow = AppScreens.find(downloads.window.decorView, orbit)!!.parent as ViewGroup
        assertTrue(AppScreens.runUntil { orbitRow.getChildAt(1).contentDescription?.toString() == completed })

        (AppScreens.find(downloads.window.decorView, "Paper Moons").parent as View).performClick()
        var played: Intent? = null
        assertTrue(AppScreens.runUntil { shadowOf(app).nextStartedActivity?.also { played = it } != null })
        assertEquals(VideoPlayerActivity::class.java.name, played!!.component!!.className)
        val video = played!!.getParcelableExtra<VideoModel>("VideoModelArg")!!
        assertEquals("1002", video.nb)
        assertEquals(file.absolutePath, video.qualities.single().url)

        // Deleting a movie (long press, Delete, yes) removes its row, its file and its download task.
        // The row as shown now (the list may have rebound its views since).
        (AppScreens.find(downloads.window.decorView, orbit)!!.parent as View).performLongClick()
        val list = downloads.findViewById<RecyclerView>(R.id.download_items_list)
        tap(sheet, downloads.getString(R.string.delete))
        fragment.deleteDownloadDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppScreens.runUntil { list.adapter!!.itemCount == 2 && !AppScreens.shows(downloads, orbit) })
        assertTrue(AppScreens.runUntil { !orbitFile.exists() && status("1003") == null })
        assertEquals(listOf("1002", "1004"), runBlocking(Dispatchers.IO) { app.downloadDao.getAllDownloads() }.map { it.id }.sorted())

        // Cancel on a running download's notification stops that download: its task, partial file and notification go.
        // A tap on the notification opens the downloads; another download then completes.
        StubServer.setMediaPace(40)
        val fox = DownloadsDevice.movie("1005", "The Clockmaker's Fox")
        VideoDownloads.start(app, fox, fox.qualities.first())
        DownloadsDevice.runStartedServices()
        val ongoing = { DownloadsDevice.notifications().firstOrNull { n -> n.actions?.any { it.title == "Cancel" } == true } }
        assertTrue(AppScreens.runUntil { ongoing() != null && status("1005") == DownloadStatus.PROGRESS })
        // Its row reads downloading while it runs.
        val downloading = "${home.getString(R.string.download)} ${home.getString(R.string.downloading)}"
        assertTrue(AppScreens.runUntil { (AppScreens.find(downloads.window.decorView, "The Clockmaker's Fox")?.parent as? ViewGroup)?.getChildAt(1)?.contentDescription?.toString() == downloading })
        assertEquals(DownloadsActivity::class.java.name, shadowOf(ongoing()!!.contentIntent).savedIntent.component!!.className)
        DownloadsDevice.tap(ongoing()!!.actions.single { it.title == "Cancel" })
        assertTrue(AppScreens.runUntil { status("1005") == null && ongoing() == null })
        assertFalse(File(app.filesDir, "downloads").list()!!.any { it.startsWith("1005_") })
        StubServer.setMediaPace(0)
        val salt = DownloadsDevice.movie("1001", "The Salt Road")
        VideoDownloads.start(app, salt, salt.qualities.last())
        DownloadsDevice.runStartedServices()
        assertTrue(AppScreens.runUntil { status("1001") == DownloadStatus.COMPLETED })
        assertEquals(null, status("1005"))
    }
}
