package cc.evderen.cinemana.account

import android.view.View
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Login from the app's start: the profile tab's login button opens the login screen; a good password
 * stores the account and the profile shows the user, a wrong password or an empty field is refused.
 */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    @Test
    fun logsInWithThePasswordFromTheProfileTab() {
        val home = AccountWalk.startOnProfile()
        assertTrue(home.findViewById<View>(R.id.profile_login_layout).isShown)

        AccountWalk.loginFromProfile(home, "layla", "Sunrise2024", "Layla Haddad")

        val userManagement = AccountWalk.userManagement()
        assertTrue(userManagement.isLoggedIn)
        assertEquals("layla@example.com", userManagement.userEmail)
        assertTrue(userManagement.bearerToken.startsWith("Bearer "))
        assertTrue(AppScreens.runUntil { !home.findViewById<View>(R.id.profile_login_layout).isShown })
    }

    @Test
    fun aWrongPasswordIsRefused() {
        val login = AccountWalk.openLogin(AccountWalk.startOnProfile())

        AccountWalk.typeAndLogin(login, "layla", "wrong")

        assertFalse(login.isFinishing)
        assertEquals(login.getString(R.string.login_failed_txt), ShadowToast.getTextOfLatestToast())
        assertFalse(AccountWalk.userManagement().isLoggedIn)
    }

    @Test
    fun anEmptyFieldIsRefusedWithoutARequest() {
        val login = AccountWalk.openLogin(AccountWalk.startOnProfile())

        AccountWalk.typeAndLogin(login, "layla", "")

        assertFalse(login.isFinishing)
        assertEquals(login.getString(R.string.all_the_fields_are_required_txt), ShadowToast.getTextOfLatestToast())
    }
}
