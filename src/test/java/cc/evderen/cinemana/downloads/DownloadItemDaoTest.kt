/*
 * Stores one downloaded episode through the Room DAO in an in-memory database and reads it back
 * through each query: the plain list, the item joined with its subtitle and scenes, the collection
 * with its items, the collection by id and the observable stream. The test links the rows by hand:
 * the collection's generated id becomes the item's collectionID, and the item's id "501" becomes
 * parentId on the subtitle and the scene.
 */
package cc.evderen.cinemana.downloads

import androidx.room.Room
import cc.evderen.cinemana.data.db.AppDatabase
import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import cc.evderen.cinemana.data.db.downloads.SkippingDurationsDB
import cc.evderen.cinemana.data.db.downloads.SubtitleDb
import cc.evderen.downloader.DownloadGroup
import cc.evderen.downloader.SkippableScene
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's offline library: a downloaded episode is filed in a collection with its subtitle and skippable scene, then deleted. */
@RunWith(RobolectricTestRunner::class)
class DownloadItemDaoTest {
    /**
     * Each test instance gets a fresh, empty in-memory database. allowMainThreadQueries is needed
     * because the DAO calls run on Robolectric's main thread, where Room otherwise refuses them.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.downloadDao()

    @After
    fun close() = db.close()

    @Test
    fun filesADownloadInACollectionWithItsSubtitleAndScenes() = runBlocking {
        // insertDownload returns the generated row id as a Long. It is narrowed here because the
        // item's collectionID is an Int, and that field is what ties the item to this collection
        // in getCollectionItems.
        val collectionId = dao.insertDownload(DownloadGroup(name = "Series A", image = "a.jpg")).toInt()
        val item = CinemanaDownloadItem(id = "501", downloadTaskId = 9, title = "Episode 1", sizeMB = 120, season = "1",
            episodeNumber = "1", path = "a/501.mp4", collectionID = collectionId,
            skippingDurations = SkippingDurationsDB(listOf("10"), listOf("95")), qualityName = "720p")
        dao.insertItem(item)
        dao.insertSubtitle(SubtitleDb(id = "s1", parentId = "501", downloadTaskId = 9, name = "arabic", type = "ar", extension = "srt", file = "a/501.srt"))
        dao.insertCollectionItem(SkippableScene(parentId = "501", start = 30L, end = 45L, controlLevel = "2"))

        assertEquals(listOf(item), dao.getAllDownloads())
        val combined = dao.getCombinedItem("501")
        assertEquals(item, combined.cinemanaDownloadItem)
        assertEquals("a/501.srt", combined.subtitles.single().file)
        assertEquals(30L, combined.skippableScenes.single().start)
        val collection = dao.getCollectionItems().single()
        assertEquals("Series A", collection.collection!!.name)
        assertEquals(listOf(item), collection.items)
        assertEquals("Series A", dao.getDownloadById(collectionId)!!.name)
        // blockingFirst takes the stream's first emission, so this checks that the stream already
        // reflects the insert.
        assertEquals(listOf(item), dao.observeAllDownloads().blockingFirst())

        dao.deleteItemByVideoId("501")
        dao.deleteDownloadById(collectionId)
        assertTrue(dao.getAllDownloads().isEmpty())
        assertNull(dao.getDownloadById(collectionId))
    }
}
