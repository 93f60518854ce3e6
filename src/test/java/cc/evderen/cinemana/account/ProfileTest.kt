package cc.evderen.cinemana.account

import android.os.Looper
import androidx.room.Room
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.data.db.AppDatabase
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.ApiServices
import cc.evderen.downloader.ApiServicesHolder
import cc.evderen.downloader.AppPreferences
import cc.evderen.downloader.AppSettings
import cc.evderen.downloader.LoginStateObserver
import cc.evderen.downloader.ProfileViewModel
import cc.evderen.downloader.SettingsDaoImpl
import cc.evderen.downloader.SettingsUseCases
import cc.evderen.usermanagement.UserManagement
import cc.evderen.usermanagement.callbacks.LoginCallback
import java.lang.ref.WeakReference
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The profile: a signed-in user's names and details appear in the profile's fields, and logging out empties the profile. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val scope = MainScope()

    @After
    fun close() {
        scope.cancel()
        db.close()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun showsTheSignedInUserAndEmptiesOnLogout() {
        val userManagement = (RuntimeEnvironment.getApplication() as CinemanaApplication).userManagement
        var loggedIn: Boolean? = null
        userManagement.setLoginCallback(object : LoginCallback {
            override fun onLoginResult(successfully: Boolean) {
                loggedIn = successfully
            }
        })
        userManagement.login("layla", "Sunrise2024")
        waitFor { loggedIn != null }
        assertEquals(true, loggedIn)

        val api = ApiServices.create()
        val profile = ProfileViewModel(
            userManagement, AppPreferences(context), ApiServicesHolder(api), WeakReference(context),
            AppSettings(SettingsUseCases(SettingsDaoImpl(db), api), userManagement, scope), scope, LoginStateObserver(userManagement)
        )
        waitFor { profile.userName.value == "Layla Haddad" && profile.city.value == "Basra" && !profile.progress.get() }

        assertTrue(profile.loggedInState.get())
        assertEquals("Layla Haddad", profile.userName.value)
        assertEquals("Layla", profile.firstName.value)
        assertEquals("Haddad", profile.lastName.value)
        assertEquals("Basra", profile.city.value)
        assertEquals("Female", profile.gender.value)
        assertEquals(userManagement.getUserId(), profile.userId.value)
        assertFalse(profile.progress.get())

        assertEquals(true, userManagement.logout().blockingGet())
        waitFor { !profile.loggedInState.get() }

        assertFalse(profile.loggedInState.get())
        assertFalse(profile.isLoggedIn)
    }
}
