package cc.evderen.cinemana.search

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import cc.evderen.cinemana.data.db.AppDatabase
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.AdvancedSearchFilterViewModel
import cc.evderen.downloader.ApiServices
import cc.evderen.downloader.AppPreferences
import cc.evderen.downloader.Resource
import cc.evderen.downloader.SearchDaoImpl
import cc.evderen.downloader.SearchRepository
import cc.evderen.downloader.SettingsStore
import cc.evderen.downloader.VideoMapper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The search screen's view model: a query searches movies and series on the server, an opened result becomes a recent search. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @get:Rule
    val server = StubServerRule()

    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()

    @After
    fun close() = db.close()

    private fun <T> await(data: LiveData<T>, done: (T?) -> Boolean): T? {
        data.observeForever { }
        val end = System.currentTimeMillis() + 10_000
        shadowOf(Looper.getMainLooper()).idle()
        while (!done(data.value) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return data.value
    }

    @Test
    fun searchesMoviesAndSeriesAndKeepsOpenedResultsAsRecent() {
        val repository = SearchRepository(ApiServices.create(), VideoMapper.SEARCH_RESULTS, SearchDaoImpl(db), SettingsStore { SettingsStore.Current() })
        val viewModel = AdvancedSearchFilterViewModel(repository, AppPreferences(app))
        viewModel.initialize()

        viewModel.refreshSearch(query = "the")
        val settled = { r: Resource<*>? -> r != null && r.status != Resource.Status.LOADING }
        val movies = await(viewModel.primaryResults, settled)!!
        val series = await(viewModel.secondaryResults, settled)!!
        assertEquals(Resource.Status.SUCCESS, movies.status)
        assertTrue(movies.data!!.isNotEmpty() && movies.data!!.all { it.kind == "1" && it.enTitle.contains("the", true) })
        assertTrue(series.data!!.isNotEmpty() && series.data!!.all { it.kind == "2" })

        viewModel.refreshSearch(query = "no such title")
        assertEquals(Resource.Status.EMPTY, await(viewModel.primaryResults, settled)!!.status)

        val opened = movies.data!!.first()
        runBlocking { viewModel.insertRecent(opened) }
        val recent = await(viewModel.recentSearches) { it?.data?.isNotEmpty() == true }!!
        assertEquals(listOf(opened.nb), recent.data!!.map { it.nb })
        assertEquals(opened.categories.first().enTitle, recent.data!!.first().categories.first().enTitle)
    }
}
