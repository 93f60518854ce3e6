package cc.evderen.cinemana.downloads

import androidx.room.Room
import cc.evderen.downloader.Download
import cc.evderen.downloader.DownloadStatus
import cc.evderen.downloader.DownloadsRepository
import cc.evderen.downloader.data.db.DownloadsDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The downloader's task store: a download is recorded, found by its video id, then removed. */
@RunWith(RobolectricTestRunner::class)
class DownloadsRepositoryTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DownloadsDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun recordsFindsAndRemovesADownload() = runBlocking {
        val repository = DownloadsRepository(db.downloadsDao())
        val removed = ArrayList<Download>()
        repository.onItemRemoved = { removed.add(it) }
        assertFalse(repository.containsElements())

        repository.insert(Download(taskId = 7, externalId = "1234", title = "Episode 1", sizeBytes = 2048L, status = DownloadStatus.PAUSED))

        assertTrue(repository.containsElements())
        assertTrue(repository.contains("1234"))
        val stored = repository.getItem(7)!!
        assertEquals("Episode 1", stored.title)
        assertEquals(DownloadStatus.PAUSED, stored.status)

        repository.remove(7)
        assertEquals(listOf(stored), removed)
        assertTrue(repository.itemDeleted("1234"))
    }
}
