/*
 * Covers both ways a password changes, and each ends with a login that must succeed with the new
 * password. The reset test opens the forgot-password dialog from the login screen and has a code
 * sent. It reads that code from the stub's mail endpoint, tries a different code first, then the
 * mailed one. The profile test changes the password through AccountWalk.changePassword, first with
 * a wrong old password. It then logs out and logs in again.
 */
package cc.evderen.cinemana.account

import android.view.View
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Passwords from the app's start: a forgotten password is reset on the login screen with the mailed code,
 * a signed-in user changes theirs from the profile; either way only the new password logs in afterwards.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordChangeTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    private fun text(id: Int) = AccountWalk.dialog().context.getString(id)

    @Test
    fun resetsAForgottenPasswordWithTheMailedCode() {
        val home = AccountWalk.startOnProfile()
        val login = AccountWalk.openLogin(home)
        login.binding!!.forgotPasswordText.performClick()
        // The wait is not asserted, and the typing into the dialog that follows depends on it.
        AppScreens.runUntil { ShadowDialog.getLatestDialog() != null }
        val email = "layla@example.com"
        AccountWalk.type(R.id.forgot_password_email, email)
        assertEquals(text(R.string.reset_code_sent_txt), AccountWalk.confirm())
        // After the code is sent, the same dialog stays open and shows its reset fields.
        assertTrue(AccountWalk.dialog().findViewById<View>(R.id.forgot_password_reset)!!.isShown)
        // The stub's mail endpoint stands in for the user's mailbox and returns the code sent to
        // this address.
        val code = JSONObject(AccountWalk.stub("GET", "/__stub/mail?email=" + email)).getString("code")

        // Whichever value is chosen differs from the mailed code, so the first attempt must be
        // refused.
        AccountWalk.type(R.id.forgot_password_code, if (code == "000000") "111111" else "000000")
        AccountWalk.type(R.id.forgot_password_new, "Evening2025")
        AccountWalk.type(R.id.forgot_password_confirm, "Evening2025")
        assertEquals(text(R.string.reset_password_failed_txt), AccountWalk.confirm())
        // The new-password fields keep what was typed before. Only the code changes.
        AccountWalk.type(R.id.forgot_password_code, code)
        assertEquals(text(R.string.password_changed_txt), AccountWalk.confirm())
        assertFalse(AccountWalk.dialog().isShowing)

        AccountWalk.typeAndLogin(login, "layla", "Evening2025")
        // The latest toast is the message if the screen did not close.
        assertTrue(ShadowToast.getTextOfLatestToast(), login.isFinishing)
    }

    @Test
    fun aSignedInUserChangesThePasswordFromTheProfile() {
        val home = AccountWalk.startOnProfile()
        AccountWalk.loginFromProfile(home, "omar.k", "Falcon77x", "Omar Khalil")
        // A refused change leaves the old password in place, so the second call still passes the
        // original one.
        assertEquals(home.getString(R.string.change_password_failed_txt), AccountWalk.changePassword(home, "wrong", "Hawk2025xy"))
        assertEquals(home.getString(R.string.password_changed_txt), AccountWalk.changePassword(home, "Falcon77x", "Hawk2025xy"))

        home.findViewById<View>(R.id.profile_logout_item).performClick()
        assertTrue(AppScreens.runUntil { home.findViewById<View>(R.id.profile_login_layout).isShown })
        val login = AccountWalk.openLogin(home)
        AccountWalk.typeAndLogin(login, "omar.k", "Hawk2025xy")
        assertTrue(login.isFinishing)
    }
}
