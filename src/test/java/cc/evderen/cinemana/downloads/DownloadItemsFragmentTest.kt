/*
 * Drives the downloads list fragment inside a bare AppCompat activity, backed by two in-memory
 * databases: the app's download items and the downloader's task table. Both reach the view model
 * through DownloadItemsUseCases. After two items are inserted, the list is laid out by hand and
 * its first row is clicked to start the player. The same row is then long-pressed to reach the
 * bottom sheet's Delete and the dialog's positive button. The test does not fix the row order, so
 * the first row's title decides which id is expected to remain.
 */
package cc.evderen.cinemana.downloads

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import cc.evderen.cinemana.R
import cc.evderen.cinemana.data.db.AppDatabase
import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import cc.evderen.downloader.DownloadItemsFragment
import cc.evderen.downloader.DownloadItemsUseCases
import cc.evderen.downloader.DownloadItemsViewModel
import cc.evderen.downloader.data.db.DownloadsDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import cc.evderen.cinemana.player.VideoPlayerActivity
import cc.evderen.cinemana.domain.models.local.VideoModel
import java.io.File

/** The downloads list shows each downloaded video, plays one offline on click; deleting one (its long-press sheet, then the confirmation) removes its file and row. */
@RunWith(RobolectricTestRunner::class)
class DownloadItemsFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * setQueryExecutor runs Room's background queries inline, so observed results are delivered
     * once the main looper is idled rather than on another thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java)
        .allowMainThreadQueries().setQueryExecutor { it.run() }.build()
    private val tasks = Room.inMemoryDatabaseBuilder(app, DownloadsDatabase::class.java)
        .allowMainThreadQueries().setQueryExecutor { it.run() }.build()

    @After
    fun close() {
        db.close()
        tasks.close()
    }

    @Test
    fun listsVideosAndDeletesOneAfterConfirming() {
        // A real file backs item 501 so that deleting it from disk can be checked; item 502 has no
        // path.
        val file = File(app.filesDir, "501.mp4").apply { writeText("video") }
        val dao = db.downloadDao()
        runBlocking {
            dao.insertItem(CinemanaDownloadItem(id = "501", title = "Episode 1", path = file.path))
            dao.insertItem(CinemanaDownloadItem(id = "502", title = "Episode 2"))
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()
        val fragment = DownloadItemsFragment()
        // The view model is assigned before the fragment is added, so it is in place when the
        // fragment's view is created.
        fragment.viewModel = DownloadItemsViewModel(DownloadItemsUseCases(dao, tasks.downloadsDao()))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.download_items_list)
        // Robolectric gives the list no layout pass, and without one
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val title = row.findViewById<android.widget.TextView>(R.id.download_title).text.toString()
        val id = if (title == "Episode 1") "501" else "502"

        row.performClick()
        ShadowLooper.idleMainLooper()
        val played = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, played.component!!.className)
        assertEquals(id, played.getParcelableExtra<VideoModel>("VideoModelArg")!!.nb)

        row.performLongClick()
        ShadowLooper.idleMainLooper()
        val sheet = fragment.childFragmentManager.findFragmentByTag("listBottomSheet")!!.requireView()
        cc.evderen.cinemana.testing.AppScreens.find(sheet, "Delete")!!.performClick()
        // deleteDownloadDialog is the fragment's confirmation; the row is removed only after its
        // positive button is pressed.
        fragment.deleteDownloadDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(if (id == "501") "502" else "501"), dao.getAllDownloads().map { it.id })
        // Only 501 has a file, so the file check applies only when 501 was the one deleted.
        if (id == "501") assertFalse(file.exists())
        assertEquals(1, list.adapter!!.itemCount)
    }
}
