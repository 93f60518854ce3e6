package cc.evderen.cinemana.downloads

import androidx.room.Room
import cc.evderen.downloader.Composer
import cc.evderen.downloader.DownloadRepository
import cc.evderen.downloader.DownloadStatus
import cc.evderen.downloader.StorageUtils
import cc.evderen.downloader.data.db.DownloadsDatabase
import com.liulishuo.filedownloader.DownloadTask
import com.liulishuo.filedownloader.FileDownloader
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The engine records what FileDownloader reports for a task and tells the caller when the video is ready. */
@RunWith(RobolectricTestRunner::class)
class DownloadStatusStorageTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, DownloadsDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun taskStatusReachesTheDatabaseAndTheReadyCallback() = runBlocking {
        FileDownloader.setup(context)
        val url = "http://127.0.0.1/videos/501.mp4"
        val task = FileDownloader.getImpl().create(url).setPath(context.filesDir.absolutePath + "/downloads/501.mp4") as DownloadTask
        val repository = DownloadRepository(db.downloadsDao())
        val storage = StorageUtils(repository)
        val composer = Composer(task, url, "Episode 1", "cover.jpg", "501", false, false)
        var ready = false
        composer.onReady { ready = true }
        storage.composersMap[url] = composer

        storage.updateStatus(task, DownloadStatus.PROGRESS)
        assertTrue(repository.hasRunningDownloads())
        assertFalse(ready)

        storage.updateStatus(task, DownloadStatus.COMPLETED)
        val stored = repository.findDownloadById(task.id)!!
        assertEquals("501", stored.externalId)
        assertEquals("Episode 1", stored.title)
        assertTrue(stored.isFinished())
        assertTrue(stored.path.endsWith("/downloads/501.mp4"))
        assertTrue(ready)
        assertFalse(repository.hasRunningDownloads())
        assertEquals(listOf(stored), repository.currentDownloads.first())
    }
}
