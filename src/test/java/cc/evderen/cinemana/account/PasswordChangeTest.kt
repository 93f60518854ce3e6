package cc.evderen.cinemana.account

import android.os.Looper
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.usermanagement.UserManagement
import cc.evderen.usermanagement.callbacks.ChangePasswordCallback
import cc.evderen.usermanagement.callbacks.ForgotPasswordCallback
import cc.evderen.usermanagement.callbacks.LoginCallback
import cc.evderen.usermanagement.callbacks.ResetPasswordCallback
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Passwords: a forgotten password is reset with the mailed code, a signed-in user changes theirs; either
 * way only the new password logs in afterwards.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordChangeTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    private val userManagement: UserManagement = (RuntimeEnvironment.getApplication() as CinemanaApplication).userManagement

    /** Starts a request whose callback fills the slot, and waits for it. */
    private fun await(start: ((Boolean) -> Unit) -> Unit): Boolean? {
        var result: Boolean? = null
        start { result = it }
        val end = System.currentTimeMillis() + 15_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result
    }

    private fun login(username: String, password: String) = await { done ->
        userManagement.setLoginCallback(object : LoginCallback {
            override fun onLoginResult(successfully: Boolean) = done(successfully)
        })
        userManagement.login(username, password)
    }

    @Test
    fun resetsAForgottenPasswordWithTheMailedCode() {
        val email = "layla@example.com"
        assertEquals(true, await { done ->
            userManagement.forgotPassword(object : ForgotPasswordCallback {
                override fun onForgotPasswordRequestResult(successfully: Boolean) = done(successfully)
            }, email)
        })
        val mail = URL(System.getProperty("cinemana.server") + "/__stub/mail?email=" + email).readText()
        val code = JSONObject(mail).getString("code")

        val reset = { pass: String, withCode: String -> await { done ->
            userManagement.resetPassword(object : ResetPasswordCallback {
                override fun onResetPasswordRequestResult(successfully: Boolean) = done(successfully)
            }, email, pass, pass, withCode)
        } }
        assertEquals(false, reset("Evening2025", "000000".takeIf { it != code } ?: "111111"))
        assertEquals(true, reset("Evening2025", code))

        assertEquals(false, login("layla", "Sunrise2024"))
        assertEquals(true, login("layla", "Evening2025"))
    }

    @Test
    fun aSignedInUserChangesThePassword() {
        assertEquals(true, login("omar.k", "Falcon77x"))
        val change = { old: String, new: String -> await { done ->
            userManagement.changePassword(object : ChangePasswordCallback {
                override fun onChangePasswordRequestResult(successfully: Boolean) = done(successfully)
            }, old, new, new)
        } }
        assertEquals(false, change("wrong", "Hawk2025xy"))
        assertEquals(true, change("Falcon77x", "Hawk2025xy"))

        assertEquals(false, login("omar.k", "Falcon77x"))
        assertEquals(true, login("omar.k", "Hawk2025xy"))
    }
}
