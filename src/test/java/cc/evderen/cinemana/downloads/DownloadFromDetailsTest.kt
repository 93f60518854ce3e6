package cc.evderen.cinemana.downloads

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.AppComponentImpl
import cc.evderen.downloader.AppHolder
import cc.evderen.downloader.DownloadItemsFragment
import cc.evderen.downloader.VideoInfoFragment
import cc.evderen.stubserver.StubServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/**
 * A movie downloaded from its details page: the download button offers the qualities, the picked
 * one is fetched into the downloads folder with a "completed" notification, and the downloads
 * screen (the profile tab's Downloads) lists it as finished; deleting it there removes its file
 * and its row.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadFromDetailsTest {
    @get:Rule val server = StubServerRule()
    private val app = RuntimeEnvironment.getApplication() as CinemanaApplication
    private val repo get() = (AppHolder.instance as AppComponentImpl).downloadsRepoProvider.get()

    @After
    fun reset() = DownloadsDevice.tearDown()

    /** Taps the shown view with the text, or the nearest parent that takes taps. */
    private fun tap(root: () -> View, text: String) {
        assertTrue("nothing shows \"$text\"", AppScreens.runUntil { AppScreens.find(root(), text) != null })
        var view: View? = AppScreens.find(root(), text)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    private fun openDetails(home: Activity, title: String, arTitle: String): VideoInfoFragment {
        val card = { AppScreens.find(home.window.decorView, title) ?: AppScreens.find(home.window.decorView, arTitle) }
        assertTrue(AppScreens.runUntil { card() != null } || AppScreens.runUntil { card() != null })
        tap({ home.window.decorView }, card()!!.text.toString())
        assertTrue(AppScreens.runUntil { home.findViewById<View>(R.id.video_info_root) != null })
        val page = FragmentManager.findFragment<VideoInfoFragment>(home.findViewById(R.id.video_info_root))
        assertTrue(AppScreens.runUntil { page.videoModel.nb == "1003" && page.videoModel.qualities.isNotEmpty() })
        return page
    }

    @Test
    fun aMovieDownloadedFromItsDetailsIsListedAsFinishedThenDeleted() {
        val home = AppScreens.startHome()
        DownloadsDevice.setUp()
        val page = openDetails(home, "Orbit of Glass", "مدار الزجاج")

        // The download button offers the movie's qualities; 480 is picked.
        home.findViewById<View>(R.id.video_info_download_button).performClick()
        val sheet = { page.childFragmentManager.findFragmentByTag("listBottomSheet")?.view }
        assertTrue(AppScreens.runUntil { sheet() != null })
        tap({ sheet()!! }, "480")
        DownloadsDevice.runStartedServices()

        val file = File(app.filesDir, "downloads/1003_480.mp4")
        assertTrue(AppScreens.runUntil {
            DownloadsDevice.notifications().any { DownloadsDevice.notificationText(it) == "completed" }
        })
        assertArrayEquals(URL(StubServer.baseUrl() + "/media/1003/480.mp4").readBytes(), file.readBytes())
        val button = home.findViewById<View>(R.id.video_info_download_button)
        assertTrue(AppScreens.runUntil { button.contentDescription?.toString() == "Download completed" })

        // The profile tab's Downloads opens the downloads screen: the movie's row shows it finished.
        home.findViewById<View>(R.id.navigation_profile).performClick()
        tap({ home.window.decorView }, home.getString(R.string.downloads))
        val downloads = AppScreens.open(shadowOf(app).nextStartedActivity)
        val list = { downloads.findViewById<RecyclerView>(R.id.download_items_list) }
        assertTrue(AppScreens.runUntil { AppScreens.shows(downloads, page.videoModel.displayTitle) })
        val row = AppScreens.find(downloads.window.decorView, page.videoModel.displayTitle)!!.parent as View
        val state = (row as android.view.ViewGroup).getChildAt(1)
        assertTrue(AppScreens.runUntil { state.contentDescription?.toString() == "Download completed" })

        // Deleting it (long press, Delete, then yes) removes the file, the row and the download task.
        row.performLongClick()
        val fragment = FragmentManager.findFragment<DownloadItemsFragment>(list())
        tap({ fragment.childFragmentManager.findFragmentByTag("listBottomSheet")?.view ?: downloads.window.decorView }, "Delete")
        fragment.deleteDownloadDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppScreens.runUntil { list().adapter!!.itemCount == 0 })
        assertTrue(AppScreens.runUntil { !file.exists() })
        assertEquals(emptyList<Any>(), runBlocking(Dispatchers.IO) { app.downloadDao.getAllDownloads() })
        assertTrue(AppScreens.runUntil { runBlocking { repo.dao.findByExternalId("1003") } == null })
        assertNull(runBlocking { repo.dao.findByExternalId("1003") })
    }
}
