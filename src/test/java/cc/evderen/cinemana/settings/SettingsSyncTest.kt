package cc.evderen.cinemana.settings

import androidx.room.Room
import cc.evderen.cinemana.data.db.AppDatabase
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.ApiServices
import cc.evderen.downloader.ParentalLevel
import cc.evderen.downloader.SettingsDaoImpl
import cc.evderen.downloader.SettingsUseCases
import cc.evderen.downloader.syncLocalSettings
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The user's settings: the server's parental level and translation filter are stored on the device, and a
 * setting changed afterwards is saved and read back.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsSyncTest {
    @get:Rule
    val server = StubServerRule()

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun storesTheServersSettingsAndASavedSetting() = runBlocking {
        val useCases = SettingsUseCases(SettingsDaoImpl(db), ApiServices.create())
        val layla = "7d1e2c4a-0001-4b6e-9a51-3f0c1b2a0001"

        syncLocalSettings(layla, useCases)
        val synced = useCases.loadSettings(layla)
        assertEquals(ParentalLevel.Level3, synced.filterSettings.parentalLevel)
        assertTrue(synced.filterSettings.showContentWithNoSubtitle)

        useCases.settingsRepository.setSeekPeriod(30, layla)
        assertEquals(30, useCases.loadSettings(layla).appSettings.seekPeriod)
    }
}
