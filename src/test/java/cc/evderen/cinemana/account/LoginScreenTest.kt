package cc.evderen.cinemana.account

import android.app.Activity
import android.os.Looper
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.cinemana.ui.login.LoginActivity
import cc.evderen.downloader.ActivityLoginBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The login screen against the stub server: typed name and password, the login button; a good password
 * stores the account and the screen closes with RESULT_OK, a wrong one keeps it open with a message.
 */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    private fun loginWith(username: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val binding = activity.binding as ActivityLoginBinding
        binding.usernameInput.setText(username)
        binding.passwordInput.setText(password)
        binding.loginButton.performClick()
        val end = System.currentTimeMillis() + 15_000
        while (!activity.isFinishing && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return activity
    }

    private fun userManagement() = (RuntimeEnvironment.getApplication() as CinemanaApplication).userManagement

    @Test
    fun rightPasswordLogsInAndCloses() {
        val activity = loginWith("layla", "Sunrise2024")

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(userManagement().isLoggedIn)
        assertEquals("Layla", userManagement().firstName)
    }

    @Test
    fun wrongPasswordStaysWithAMessage() {
        val activity = loginWith("layla", "wrong")

        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.login_failed_txt), ShadowToast.getTextOfLatestToast())
        assertFalse(userManagement().isLoggedIn)
    }
}
