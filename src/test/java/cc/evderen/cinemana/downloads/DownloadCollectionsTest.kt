/*
 * Stores one collection holding one video in an in-memory database and reads it back through the
 * view model's LiveData. It then binds a collection card by hand and checks its texts and its
 * click. The observed value only arrives after the main looper is idled, and the card's texts only
 * after its pending bindings run.
 */
package cc.evderen.cinemana.downloads

import android.view.LayoutInflater
import androidx.room.Room
import cc.evderen.cinemana.R
import cc.evderen.cinemana.data.db.AppDatabase
import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import cc.evderen.downloader.DownloadCollectionListener
import cc.evderen.downloader.DownloadCollectionsViewModel
import cc.evderen.downloader.DownloadGroup
import cc.evderen.downloader.DownloadsDaoHolder
import cc.evderen.downloader.ItemDownloadsCollectionBinding
import com.facebook.drawee.backends.pipeline.Fresco
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The downloads tab lists the collections with their videos; a card shows name and count and opens on click. */
@RunWith(RobolectricTestRunner::class)
class DownloadCollectionsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java)
        .allowMainThreadQueries().setQueryExecutor { it.run() }.build()
    private val dao = db.downloadDao()

    @After
    fun close() = db.close()

    @Test
    fun listsCollectionsAndOpensOneFromItsCard() {
        // insertDownload returns the new row id, which becomes the video's collectionID.
        val id = runBlocking { dao.insertDownload(DownloadGroup(name = "Series A", image = "a.jpg")).toInt() }
        runBlocking { dao.insertItem(CinemanaDownloadItem(id = "501", title = "Episode 1", sizeMB = 120, collectionID = id)) }

        val viewModel = DownloadCollectionsViewModel(DownloadsDaoHolder(dao))
        var shown: List<DownloadGroup>? = null
        viewModel.collections.observeForever { shown = it }
        // Idling the main looper delivers the LiveData value to the observer.
        ShadowLooper.idleMainLooper()
        val collection = shown!!.single()
        assertEquals("Series A", collection.name)
        assertEquals(1, collection.items.size)

        // Guarded so Fresco is set up at most once before the card is inflated.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app)
        val binding = ItemDownloadsCollectionBinding(null, LayoutInflater.from(app).inflate(R.layout.item_downloads_collection, null))
        val opened = ArrayList<DownloadGroup?>()
        // Variable ids 3 and 11 are used as they stand: the first takes the listener, the second
        // the collection.
        binding.setVariable(3, object : DownloadCollectionListener {
            override fun onCollectionClick(collection: DownloadGroup?) { opened.add(collection) }
            override fun onMoreClick(collection: DownloadGroup?) {}
        })
        binding.setVariable(11, collection)
        // Applies the bindings now, so the texts below are already set.
        binding.executePendingBindings()
        assertEquals("Series A", binding.titleText.text.toString())
        // 120 MB comes from the one item's sizeMB.
        assertEquals("120 MB", binding.subtitleText.text.toString())
        assertEquals("1 item", binding.itemsCountText.text.toString())

        binding.root.performClick()
        // One click reports exactly that collection once.
        assertEquals(listOf(collection), opened)
    }
}
