package cc.evderen.cinemana.account

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.ui.login.LoginActivity
import cc.evderen.downloader.ActivityLoginBinding
import cc.evderen.downloader.BaseMainFragment
import cc.evderen.downloader.ProfilePageFragment
import cc.evderen.usermanagement.UserManagement
import cc.evderen.usermanagement.callbacks.LoginCallback
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** The account screens as a user reaches them from the app's start: the profile tab, its login button, the login screen. */
object AccountWalk {
    fun userManagement(): UserManagement = (RuntimeEnvironment.getApplication() as CinemanaApplication).userManagement

    /** Signs in through the app's UserManagement, without its screens: how the other areas' tests start signed in. */
    fun signIn(username: String, password: String): UserManagement {
        var loggedIn: Boolean? = null
        userManagement().setLoginCallback(object : LoginCallback {
            override fun onLoginResult(successfully: Boolean) {
                loggedIn = successfully
            }
        })
        userManagement().login(username, password)
        assertTrue("no login answer", AppScreens.runUntil { loggedIn != null })
        assertTrue("login refused", loggedIn!!)
        return userManagement()
    }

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
        return AppScreens.open(nextForResult(home)) as LoginActivity
    }

    /** The intent the activity started for a result, taken off the list of started activities too. */
    fun nextForResult(activity: Activity): android.content.Intent {
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).nextStartedActivity
        return intent
    }

    /** Types the name and password and taps login; waits for the screen to close or say something. */
    fun typeAndLogin(login: LoginActivity, username: String, password: String) {
        val binding = login.binding as ActivityLoginBinding
        binding.usernameInput.setText(username)
        binding.passwordInput.setText(password)
        ShadowToast.reset()
        // The button is off while a login runs.
        AppScreens.runUntil { binding.loginButton.isEnabled }
        binding.loginButton.performClick()
        AppScreens.runUntil { login.isFinishing || ShadowToast.getLatestToast() != null }
    }

    /** Logs in from the profile tab and hands the login screen's result back to home; waits for the profile to show the user. */
    fun loginFromProfile(home: Activity, username: String, password: String, shownName: String) {
        val login = openLogin(home)
        typeAndLogin(login, username, password)
        backToProfile(home, login, shownName)
    }

    /** The login screen closes once logged in; its result goes back to home, whose profile then shows the user. */
    fun backToProfile(home: Activity, login: LoginActivity, shownName: String) {
        assertTrue("the login screen closed", AppScreens.runUntil { login.isFinishing })
        shadowOf(home).receiveResult(login.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        assertTrue("the profile shows $shownName", AppScreens.runUntil { AppScreens.shows(home, shownName) })
    }

    /** The profile tab's page fragment shown in home. */
    fun profilePage(home: Activity): ProfilePageFragment =
        (home as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BaseMainFragment>()
            .flatMap { it.navHostFragment?.childFragmentManager?.fragments.orEmpty() }
            .filterIsInstance<ProfilePageFragment>().single()

    /** The dialog on top, as the app shows it. */
    fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    fun type(id: Int, text: String) = dialog().findViewById<EditText>(id)!!.setText(text)

    /** Taps the dialog's positive button and waits for the toast it leads to. */
    fun confirm(): String? {
        ShadowToast.reset()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppScreens.runUntil { ShadowToast.getLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /** The profile's account button: the change-password dialog, filled and confirmed; the toast it led to. */
    fun changePassword(home: Activity, old: String, new: String): String? {
        home.findViewById<View>(R.id.profile_account_button).performClick()
        AppScreens.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        type(R.id.change_password_old, old)
        type(R.id.change_password_new, new)
        type(R.id.change_password_confirm, new)
        return confirm()
    }

    /** Calls the stub server directly (as another device or the mailbox would); its answer. */
    fun stub(method: String, pathAndQuery: String, authorization: String? = null): String {
        val connection = URL(System.getProperty("cinemana.server") + pathAndQuery).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (authorization != null) connection.setRequestProperty("Authorization", authorization)
        return (if (connection.responseCode < 400) connection.inputStream else connection.errorStream).reader().readText()
    }

    /** The bytes the stub server answers for a GET. */
    fun stubBytes(pathAndQuery: String): ByteArray = URL(System.getProperty("cinemana.server") + pathAndQuery).readBytes()
}
