package cc.evderen.cinemana.account

import android.app.Activity
import android.view.View
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.ui.login.LoginActivity
import cc.evderen.downloader.ActivityLoginBinding
import cc.evderen.usermanagement.UserManagement
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The account screens as a user reaches them from the app's start: the profile tab, its login button, the login screen. */
object AccountWalk {
    fun userManagement(): UserManagement = (RuntimeEnvironment.getApplication() as CinemanaApplication).userManagement

    /** Starts the app (splash, home) and taps the profile tab; waits for its page. */
    fun startOnProfile(): Activity {
        val home = AppScreens.startHome()
        home.findViewById<View>(R.id.navigation_profile).performClick()
        assertTrue("the profile page", AppScreens.runUntil { home.findViewById<View>(R.id.profile_scroll_view)?.isShown == true })
        return home
    }

    /** Taps the profile's login button and opens the login screen the app asked for. */
    fun openLogin(home: Activity): LoginActivity {
        assertTrue("the login button", AppScreens.runUntil { home.findViewById<View>(R.id.profile_login_button).isShown })
        home.findViewById<View>(R.id.profile_login_button).performClick()
        return AppScreens.open(shadowOf(home).nextStartedActivityForResult.intent) as LoginActivity
    }

    /** Types the name and password and taps login; waits for the screen to close or say something. */
    fun typeAndLogin(login: LoginActivity, username: String, password: String) {
        val binding = login.binding as ActivityLoginBinding
        binding.usernameInput.setText(username)
        binding.passwordInput.setText(password)
        ShadowToast.reset()
        binding.loginButton.performClick()
        AppScreens.runUntil { login.isFinishing || ShadowToast.getLatestToast() != null }
    }

    /** Logs in from the profile tab and hands the login screen's result back to home; waits for the profile to show the user. */
    fun loginFromProfile(home: Activity, username: String, password: String, shownName: String) {
        val login = openLogin(home)
        typeAndLogin(login, username, password)
        assertTrue("the login screen closed", login.isFinishing)
        shadowOf(home).receiveResult(login.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        assertTrue("the profile shows $shownName", AppScreens.runUntil { AppScreens.shows(home, shownName) })
    }
}
