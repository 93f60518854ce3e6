package cc.evderen.cinemana.account

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import java.net.URL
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

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun type(id: Int, text: String) = dialog().findViewById<EditText>(id)!!.setText(text)

    /** Taps the dialog's positive button and waits for the toast it leads to. */
    private fun confirm(): String? {
        ShadowToast.reset()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppScreens.runUntil { ShadowToast.getLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun text(id: Int) = dialog().context.getString(id)

    @Test
    fun resetsAForgottenPasswordWithTheMailedCode() {
        val home = AccountWalk.startOnProfile()
        val login = AccountWalk.openLogin(home)
        login.binding!!.forgotPasswordText.performClick()
        AppScreens.runUntil { ShadowDialog.getLatestDialog() != null }
        val email = "layla@example.com"
        type(R.id.forgot_password_email, email)
        assertEquals(text(R.string.reset_code_sent_txt), confirm())
        assertTrue(dialog().findViewById<View>(R.id.forgot_password_reset)!!.isShown)
        val code = JSONObject(URL(System.getProperty("cinemana.server") + "/__stub/mail?email=" + email).readText()).getString("code")

        type(R.id.forgot_password_code, if (code == "000000") "111111" else "000000")
        type(R.id.forgot_password_new, "Evening2025")
        type(R.id.forgot_password_confirm, "Evening2025")
        assertEquals(text(R.string.reset_password_failed_txt), confirm())
        type(R.id.forgot_password_code, code)
        assertEquals(text(R.string.password_changed_txt), confirm())
        assertFalse(dialog().isShowing)

        AccountWalk.typeAndLogin(login, "layla", "Evening2025")
        assertTrue(ShadowToast.getTextOfLatestToast(), login.isFinishing)
    }

    @Test
    fun aSignedInUserChangesThePasswordFromTheProfile() {
        val home = AccountWalk.startOnProfile()
        AccountWalk.loginFromProfile(home, "omar.k", "Falcon77x", "Omar Khalil")
        val change = { old: String, new: String ->
            home.findViewById<View>(R.id.profile_account_button).performClick()
            AppScreens.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            type(R.id.change_password_old, old)
            type(R.id.change_password_new, new)
            type(R.id.change_password_confirm, new)
            confirm()
        }
        assertEquals(home.getString(R.string.change_password_failed_txt), change("wrong", "Hawk2025xy"))
        assertEquals(home.getString(R.string.password_changed_txt), change("Falcon77x", "Hawk2025xy"))

        home.findViewById<View>(R.id.profile_logout_item).performClick()
        assertTrue(AppScreens.runUntil { home.findViewById<View>(R.id.profile_login_layout).isShown })
        val login = AccountWalk.openLogin(home)
        AccountWalk.typeAndLogin(login, "omar.k", "Hawk2025xy")
        assertTrue(login.isFinishing)
    }
}
