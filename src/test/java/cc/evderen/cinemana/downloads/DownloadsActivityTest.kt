package cc.evderen.cinemana.downloads

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.R
import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import cc.evderen.cinemana.ui.downloads.DownloadsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The standalone downloads screen (reached from the status screen) lists the videos already
 * downloaded, read through the app's own database.
 *
 * Waits in build/pending-tests until DownloadsActivity builds (it waits for cc/evderen/cinemana/tv/TvUi.java)
 * and the app's mapper cc/evderen/cinemana/DataBinderMapperImpl.java builds (the activity's binding comes
 * through it); checked passing with a throwaway TvUi and a throwaway mapper for activity_downloads.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadsActivityTest {
    @Test
    fun listsAFinishedDownload() {
        val app = RuntimeEnvironment.getApplication() as CinemanaApplication
        val file = File(app.filesDir, "601.mp4").apply { writeText("video") }
        runBlocking { app.downloadDao.insertItem(CinemanaDownloadItem(id = "601", title = "Finished Movie", path = file.path)) }

        val activity = Robolectric.buildActivity(DownloadsActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        val list = activity.findViewById<RecyclerView>(R.id.download_items_list)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Finished Movie", row.findViewById<TextView>(R.id.download_title).text.toString())
    }
}
