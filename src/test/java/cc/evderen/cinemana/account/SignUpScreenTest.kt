package cc.evderen.cinemana.account

import android.app.Activity
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.cinemana.ui.login.LoginActivity
import cc.evderen.cinemana.ui.login.SignUpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Sign-up from the app's start (profile tab, login, join): a new user signs up and logs in with the password;
 * a taken name and email come back from the stub onto their fields; a bad email or a weak password is
 * refused on the screen, before any request.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpScreenTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    private fun openSignUp(): Pair<LoginActivity, SignUpActivity> {
        val login = AccountWalk.openLogin(AccountWalk.startOnProfile())
        login.binding!!.joinButton.performClick()
        return login to AppScreens.open(shadowOf(login).nextStartedActivityForResult.intent) as SignUpActivity
    }

    private fun fill(signUp: SignUpActivity, username: String, email: String, password: String) {
        val binding = signUp.binding!!
        binding.signUpUsernameInput.editText!!.setText(username)
        binding.signUpEmailInput.editText!!.setText(email)
        binding.signUpPasswordInput.editText!!.setText(password)
    }

    @Test
    fun aNewUserSignsUpAndLogsInWithThePassword() {
        val (login, signUp) = openSignUp()
        fill(signUp, "newviewer", "newviewer@example.com", "Moonlight77")
        assertTrue(signUp.binding!!.signUpButton.isEnabled)

        signUp.binding!!.signUpButton.performClick()
        assertTrue(AppScreens.runUntil { signUp.isFinishing })
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(signUp).resultCode)
        shadowOf(login).receiveResult(signUp.intent, shadowOf(signUp).resultCode, null)
        assertEquals(login.getString(R.string.sign_up_success_txt), ShadowToast.getTextOfLatestToast())

        AccountWalk.typeAndLogin(login, "newviewer", "Moonlight77")
        assertTrue(login.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(AccountWalk.userManagement().isLoggedIn)
        assertEquals("newviewer@example.com", AccountWalk.userManagement().userEmail)
    }

    @Test
    fun aTakenNameAndEmailAreShownOnTheirFields() {
        val (_, signUp) = openSignUp()
        fill(signUp, "layla", "layla@example.com", "Moonlight77")

        signUp.binding!!.signUpButton.performClick()

        val binding = signUp.binding!!
        assertTrue(AppScreens.runUntil { binding.signUpUsernameInput.error != null && binding.signUpEmailInput.error != null })
        assertFalse(signUp.isFinishing)
        assertEquals(signUp.getString(R.string.username_taken_txt), binding.signUpUsernameInput.error.toString())
        assertEquals(signUp.getString(R.string.email_taken_txt), binding.signUpEmailInput.error.toString())
    }

    @Test
    fun aBadEmailOrAWeakPasswordKeepsSignUpOff() {
        val (_, signUp) = openSignUp()
        val binding = signUp.binding!!

        fill(signUp, "newviewer", "not-an-email", "Moonlight77")
        assertFalse(binding.signUpButton.isEnabled)
        assertEquals(signUp.getString(R.string.incorrect_email_txt), binding.signUpEmailInput.error.toString())

        fill(signUp, "newviewer", "newviewer@example.com", "moonlight")
        assertFalse(binding.signUpButton.isEnabled)
        assertNull(binding.signUpEmailInput.error)
        assertEquals(signUp.getString(R.string.short_password_txt), binding.signUpPasswordInput.error.toString())
    }
}
