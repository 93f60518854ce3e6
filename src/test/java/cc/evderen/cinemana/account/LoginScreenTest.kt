/*
 * Checks the password login as a user reaches it, starting from the profile tab, with AccountWalk
 * opening the screen, typing and waiting. One test logs in and checks what UserManagement keeps
 * afterwards. Another sends a wrong password and expects the screen to stay open with a failure
 * toast. The last follows the login button's enabled state and tint as the fields fill and a login
 * starts.
 */
package cc.evderen.cinemana.account

import android.view.View
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.ActivityLoginBinding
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
 * stores the account and the profile shows the user, a wrong password is refused; the login button is off while a field
 * is empty or a login runs.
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
        // Before any login, the profile shows its logged-out layout.
        assertTrue(home.findViewById<View>(R.id.profile_login_layout).isShown)

        AccountWalk.loginFromProfile(home, "layla", "Sunrise2024", "Layla Haddad")

        val userManagement = AccountWalk.userManagement()
        assertTrue(userManagement.isLoggedIn)
        assertEquals("layla@example.com", userManagement.userEmail)
        // The stored token carries its scheme prefix, so it can be sent as an Authorization header
        // as it is.
        assertTrue(userManagement.bearerToken.startsWith("Bearer "))
        // The layout hides only once home has received the result, so the test waits for it
        // instead of reading it once.
        assertTrue(AppScreens.runUntil { !home.findViewById<View>(R.id.profile_login_layout).isShown })
    }

    @Test
    fun aWrongPasswordIsRefused() {
        val login = AccountWalk.openLogin(AccountWalk.startOnProfile())

        AccountWalk.typeAndLogin(login, "layla", "wrong")

        // typeAndLogin also returns on a toast. A refused login leaves the screen open.
        assertFalse(login.isFinishing)
        assertEquals(login.getString(R.string.login_failed_txt), ShadowToast.getTextOfLatestToast())
        assertFalse(AccountWalk.userManagement().isLoggedIn)
    }

    @Test
    fun theButtonIsOnOnlyWithBothFieldsFilledAndNoLoginRunning() {
        val login = AccountWalk.openLogin(AccountWalk.startOnProfile())
        val binding = login.binding as ActivityLoginBinding
        binding.usernameInput.setText("layla")
        assertFalse(binding.loginButton.isEnabled)
        // The tint follows the state: secondaryTextColor while the button is off, colorAccent once
        // both fields are filled.
        assertEquals(login.getColor(R.color.secondaryTextColor), binding.loginButton.backgroundTintList!!.defaultColor)

        binding.passwordInput.setText("Sunrise2024")
        assertTrue(binding.loginButton.isEnabled)
        assertEquals(login.getColor(R.color.colorAccent), binding.loginButton.backgroundTintList!!.defaultColor)

        binding.loginButton.performClick()
        // Read right after the click, without waiting, so this checks the state set as the login
        // starts.
        assertFalse("off while the login runs", binding.loginButton.isEnabled)
    }
}
