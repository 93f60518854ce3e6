package cc.evderen.cinemana.settings

import androidx.room.Room
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.data.db.AppDatabase
import cc.evderen.cinemana.data.db.search.SearchItem
import cc.evderen.downloader.ApiServices
import cc.evderen.downloader.AppSettings
import cc.evderen.downloader.ClearSearchHistoryCoroutine
import cc.evderen.downloader.SettingsDaoImpl
import cc.evderen.downloader.SettingsUseCases
import cc.evderen.downloader.ShadowType
import cc.evderen.downloader.SubtitlesSettingsViewModel
import cc.evderen.downloader.setSubtitleEdgeType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The subtitle screen saves the chosen edge type in the user's settings row; the settings screen clears the search history. */
@RunWith(RobolectricTestRunner::class)
class SubtitleStyleTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    private fun settings(scope: kotlinx.coroutines.CoroutineScope) = AppSettings(SettingsUseCases(SettingsDaoImpl(db), ApiServices.create()),
        (RuntimeEnvironment.getApplication() as CinemanaApplication).userManagement, scope)

    @Test
    fun savesTheChosenEdgeType() = runBlocking {
        val settings = settings(this)
        settings.load()

        SubtitlesSettingsViewModel(settings).setSubtitleEdgeType(ShadowType.DropShadow)

        assertEquals(ShadowType.DropShadow, settings.useCases.loadSettings(settings.currentUserId()).subtitlesSettings.subtitleEdge)
    }

    @Test
    fun clearsTheSearchHistory() = runBlocking {
        val settings = settings(this)
        settings.database.searchHistoryDao.insert(SearchItem(nb = "101", enTitle = "The Sea"))
        db.query("SELECT COUNT(*) FROM search_table", null).use { it.moveToFirst(); assertEquals(1, it.getInt(0)) }

        ClearSearchHistoryCoroutine(settings)()

        db.query("SELECT COUNT(*) FROM search_table", null).use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
    }
}
