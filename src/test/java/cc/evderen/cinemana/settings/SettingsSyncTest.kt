/*
 * Checks settings sync against the stub server, using an in-memory Room database made for each
 * test and closed after it. One test copies a user's server settings into the local store and then
 * saves a seek period through the repository and reads it back. The other builds AppSettings on a
 * signed-in session, loads it, then clears it and checks the guest defaults.
 */
package cc.evderen.cinemana.settings

import androidx.room.Room
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.account.AccountWalk
import cc.evderen.cinemana.data.db.AppDatabase
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.ApiServices
import cc.evderen.downloader.AppSettings
import cc.evderen.downloader.ParentalLevel
import cc.evderen.downloader.SettingsDaoImpl
import cc.evderen.downloader.SettingsUseCases
import cc.evderen.downloader.syncLocalSettings
import cc.evderen.usermanagement.UserManagement
import kotlinx.coroutines.flow.first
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

/**
 * The user's settings: the server's parental level and translation filter are stored on the device, and a
 * setting changed afterwards is saved and read back.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsSyncTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    /**
     * Main-thread queries are allowed because the tests run their database work inside runBlocking
     * on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun storesTheServersSettingsAndASavedSetting() = runBlocking {
        val useCases = SettingsUseCases(SettingsDaoImpl(db), ApiServices.create())
        // A user id the stub server holds settings for.
        val layla = "7d1e2c4a-0001-4b6e-9a51-3f0c1b2a0001"

        // Syncing must come first: only after it does the local row hold the server's Level3 and
        // the subtitle switch turned on.
        syncLocalSettings(layla, useCases)
        val synced = useCases.loadSettings(layla)
        assertEquals(ParentalLevel.Level3, synced.filterSettings.parentalLevel)
        assertTrue(synced.filterSettings.showContentWithNoSubtitle)

        useCases.settingsRepository.setSeekPeriod(30, layla)
        assertEquals(30, useCases.loadSettings(layla).appSettings.seekPeriod)
    }

    @Test
    fun loadsTheSignedInUsersSettingsAndTheGuestsAfterLogout() = runBlocking {
        val userManagement = AccountWalk.signIn("omar.k", "Falcon77x")

        // The runBlocking scope is passed as the scope AppSettings uses, so its work ends with the
        // test.
        val settings = AppSettings(SettingsUseCases(SettingsDaoImpl(db), ApiServices.create()), userManagement, this)
        settings.load()
        // first() takes the flow's current value after load.
        assertEquals(ParentalLevel.Level1, settings.settingsFlow.first().filterSettings.parentalLevel)

        // After clear the guest's settings apply: the default parental level and a seek period of
        // 10.
        settings.clear()
        assertEquals(ParentalLevel.DefaultLevel, settings.settingsFlow.first().filterSettings.parentalLevel)
        assertEquals(10, settings.currentConfig().seekPeriod)
    }
}
