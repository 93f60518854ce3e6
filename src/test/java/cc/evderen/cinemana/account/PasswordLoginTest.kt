package cc.evderen.cinemana.account

import android.os.Looper
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.usermanagement.UserManagement
import cc.evderen.usermanagement.callbacks.LoginCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Password login through the account module against the stub server: the token and user info come back,
 * the account is stored on the device and the user counts as logged in with the server's names.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordLoginTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    private fun userManagement(): UserManagement {
        return (RuntimeEnvironment.getApplication() as CinemanaApplication).userManagement
    }

    private fun login(userManagement: UserManagement, username: String, password: String): Boolean? {
        var result: Boolean? = null
        userManagement.setLoginCallback(object : LoginCallback {
            override fun onLoginResult(successfully: Boolean) {
                result = successfully
            }
        })
        userManagement.login(username, password)
        val end = System.currentTimeMillis() + 15_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result
    }

    @Test
    fun logsInAndStoresTheAccount() {
        val userManagement = userManagement()
        assertFalse(userManagement.isLoggedIn)

        assertEquals(true, login(userManagement, "layla", "Sunrise2024"))

        assertTrue(userManagement.isLoggedIn)
        assertEquals("Layla", userManagement.firstName)
        assertEquals("Haddad", userManagement.lastName)
        assertEquals("layla@example.com", userManagement.userEmail)
        assertTrue(userManagement.bearerToken.startsWith("Bearer "))
    }

    @Test
    fun wrongPasswordFails() {
        val userManagement = userManagement()

        assertEquals(false, login(userManagement, "layla", "wrong"))

        assertFalse(userManagement.isLoggedIn)
    }
}
