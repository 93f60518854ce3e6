package cc.evderen.cinemana.account

import android.os.Looper
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.Resource
import cc.evderen.downloader.SignUpView
import cc.evderen.downloader.SignUpViewModel
import cc.evderen.usermanagement.UserManagement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Sign-up as the sign-up screen submits it: a taken user name and email come back as field errors on the
 * screen, a new account succeeds.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    /** Records what the view model tells the screen. */
    private class ScreenRecord : SignUpView {
        val events = mutableListOf<String>()
        override fun onSignUpSuccess() { events += "success" }
        override fun closeScreen() {}
        override fun openImagePicker() {}
        override fun submitSignUp() {}
        override fun showEmailError(message: Int) { events += "email:$message" }
        override fun showPasswordError(message: Int) { events += "password:$message" }
        override fun showUsernameError(message: Int) { events += "username:$message" }
        override fun onSignUpFailed() { events += "failed" }
        override fun showAllFieldsRequired() {}
        override fun onDismissed() {}
    }

    private fun signUp(username: String, email: String, password: String): Pair<ScreenRecord, SignUpViewModel> {
        val viewModel = SignUpViewModel((RuntimeEnvironment.getApplication() as CinemanaApplication).userManagement)
        val screen = ScreenRecord()
        viewModel.setNavigator(screen)
        viewModel.userManagement.register(username, email, password, password, null, viewModel.registerCallback)
        val end = System.currentTimeMillis() + 15_000
        while (screen.events.none { it == "success" || it == "failed" } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return screen to viewModel
    }

    @Test
    fun takenNameAndEmailAreShownOnTheirFields() {
        val (screen, viewModel) = signUp("layla", "layla@example.com", "Moonlight77")

        assertTrue(screen.events.toString(), "username:${R.string.username_taken_txt}" in screen.events)
        assertTrue(screen.events.toString(), "email:${R.string.email_taken_txt}" in screen.events)
        assertEquals("failed", screen.events.last())
        assertEquals(Resource.Status.ERROR, viewModel.status.value)
    }

    @Test
    fun aNewAccountSucceeds() {
        val (screen, viewModel) = signUp("newviewer", "newviewer@example.com", "Moonlight77")

        assertEquals(listOf("success"), screen.events)
        assertEquals(Resource.Status.SUCCESS, viewModel.status.value)
    }
}
