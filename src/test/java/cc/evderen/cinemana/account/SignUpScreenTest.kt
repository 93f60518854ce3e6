package cc.evderen.cinemana.account

import android.app.Activity
import android.os.Looper
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.cinemana.ui.login.SignUpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The sign-up screen against the stub server: the form's fields and the sign-up button; a new account
 * closes the screen with RESULT_FIRST_USER, a taken user name is shown on its field.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpScreenTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    private fun signUp(username: String, email: String, password: String, done: (SignUpActivity) -> Boolean): SignUpActivity {
        val activity = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        val binding = activity.binding!!
        binding.signUpUsernameInput.editText!!.setText(username)
        binding.signUpEmailInput.editText!!.setText(email)
        binding.signUpPasswordInput.editText!!.setText(password)
        assertTrue(binding.signUpButton.isEnabled)
        binding.signUpButton.performClick()
        val end = System.currentTimeMillis() + 15_000
        while (!done(activity) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return activity
    }

    @Test
    fun aNewAccountClosesTheScreen() {
        val activity = signUp("newviewer", "newviewer@example.com", "Moonlight77") { it.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).resultCode)
    }

    @Test
    fun aTakenNameIsShownOnItsField() {
        val activity = signUp("layla", "someone.new@example.com", "Moonlight77") {
            it.binding!!.signUpUsernameInput.error != null
        }

        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.username_taken_txt), activity.binding!!.signUpUsernameInput.error.toString())
    }
}
