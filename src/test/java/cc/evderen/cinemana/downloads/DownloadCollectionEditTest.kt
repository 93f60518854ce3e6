/*
 * Runs the collection use cases directly against in-memory app and engine databases: create,
 * rename, file a video, take it out. After each step the result is checked through the DAO, not
 * the UI.
 */
package cc.evderen.cinemana.downloads

import androidx.room.Room
import cc.evderen.cinemana.data.db.AppDatabase
import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import cc.evderen.downloader.ChangeCollectionNameCoroutine
import cc.evderen.downloader.CreateCollectionCoroutine
import cc.evderen.downloader.DownloadCollectionsViewModel
import cc.evderen.downloader.DownloadsDaoHolder
import cc.evderen.downloader.DownloadItemsUseCases
import cc.evderen.downloader.DownloadItemsViewModel
import cc.evderen.downloader.data.db.DownloadsDatabase
import cc.evderen.downloader.removeItemFromCollection
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A new collection is stored with its id and can be renamed; a video filed in it can be taken out again. */
@RunWith(RobolectricTestRunner::class)
class DownloadCollectionEditTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * With the inline executor, Room's work runs on the calling thread, so each call has finished
     * by the time it returns.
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
    fun createsACollectionAndTakesAVideoOutOfIt() = runBlocking {
        val dao = db.downloadDao()
        val useCases = DownloadItemsUseCases(dao, tasks.downloadsDao())
        // The returned collection's position is used as its stored id for every lookup below.
        val collection = CreateCollectionCoroutine("Weekend", useCases).invokeSuspend()
        assertEquals("Weekend", dao.getDownloadById(collection.position)!!.name)
        // The trailing () runs the rename.
        ChangeCollectionNameCoroutine(DownloadCollectionsViewModel(DownloadsDaoHolder(dao)), "Long weekend", collection)()
        assertEquals("Long weekend", dao.getDownloadById(collection.position)!!.name)

        val item = CinemanaDownloadItem(id = "501", title = "Episode 1", collectionID = collection.position)
        dao.insertItem(item)
        assertEquals(listOf("501"), dao.getCollectionItems().single().items.map { it.id })

        // Taking the item out sets its collectionID back to 0 and leaves the collection in place
        // with no items.
        removeItemFromCollection(DownloadItemsViewModel(useCases), item)
        assertEquals(0, dao.getAllDownloads().single().collectionID)
        assertEquals(emptyList<String>(), dao.getCollectionItems().single().items.map { it.id })
    }
}
