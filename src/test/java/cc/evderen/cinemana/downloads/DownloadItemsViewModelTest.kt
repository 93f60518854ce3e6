package cc.evderen.cinemana.downloads

import androidx.room.Room
import cc.evderen.cinemana.data.db.AppDatabase
import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import cc.evderen.downloader.DownloadItemsUseCases
import cc.evderen.downloader.DownloadItemsViewModel
import cc.evderen.downloader.data.db.DownloadsDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The downloads list shows the downloaded videos and drops one once it is deleted. */
@RunWith(RobolectricTestRunner::class)
class DownloadItemsViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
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
    fun listsDownloadedVideosAndDropsADeletedOne() {
        val dao = db.downloadDao()
        runBlocking {
            dao.insertItem(CinemanaDownloadItem(id = "501", title = "Episode 1", path = "a/501.mp4"))
            dao.insertItem(CinemanaDownloadItem(id = "502", title = "Episode 2", path = "a/502.mp4"))
        }
        val viewModel = DownloadItemsViewModel(DownloadItemsUseCases(dao, tasks.downloadsDao()))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("501", "502"), viewModel.downloadItems.value!!.map { it.id }.sorted())

        viewModel.removeItemFromDB("501")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("502"), viewModel.downloadItems.value!!.map { it.id })
    }
}
