/*
 * Drives the login screen's Google and Facebook buttons and answers each provider's sign-in
 * request with a result the test builds itself. This way only the app's handling of that result,
 * and its exchange with the stub server, is exercised. Each test starts on the profile tab, opens
 * the login screen and taps a provider button. It then takes the intent the button started for a
 * result and feeds back an answer through receiveResult. backToProfile then requires the login
 * screen to close and the profile to show the account. A cancelled answer must leave the password
 * login working.
 */
package cc.evderen.cinemana.account

import android.app.Activity
import android.content.Intent
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.ActivityLoginBinding
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Google and Facebook sign-in from the login screen: the providers' own sign-in screens are not rebuilt, the test
 * answers in their place with an account; the app's code exchanges it with the stub and the user is logged in.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalLoginTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    /** What Google's sign-in screen hands back for a chosen account: the account with its server auth code. */
    private fun googleAnswer(serverAuthCode: String, email: String) = Intent()
        .putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        .putExtra("googleSignInAccount", GoogleSignInAccount.zab(JSONObject()
            .put("id", "g-" + serverAuthCode).put("email", email).put("serverAuthCode", serverAuthCode)
            .put("expirationTime", (System.currentTimeMillis() / 1000 + 3600).toString())
            .put("obfuscatedIdentifier", "g-" + serverAuthCode).put("grantedScopes", JSONArray().put("email")).toString()))

    @Test
    fun signsInWithGoogle() {
        val home = AccountWalk.startOnProfile()
        val login = AccountWalk.openLogin(home)
        // The click starts Google's sign-in for a result. nextForResult takes that intent off both
        // of Robolectric's started lists.
        login.binding!!.googleButton.performClick()
        val signIn = AccountWalk.nextForResult(login)

        // The test expects the stub to turn this server auth code into the account whose name
        // backToProfile waits for.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, googleAnswer("omar.google", "omar@example.com"))

        AccountWalk.backToProfile(home, login, "Omar Khalil")
        assertEquals("omar@example.com", AccountWalk.userManagement().userEmail)
    }

    @Test
    fun aCancelledSignInLeavesThePasswordLogin() {
        val home = AccountWalk.startOnProfile()
        val login = AccountWalk.openLogin(home)
        login.binding!!.googleButton.performClick()

        // A cancelled answer carries no data. The same login screen must then still log in with a
        // password.
        shadowOf(login).receiveResult(AccountWalk.nextForResult(login), Activity.RESULT_CANCELED, null)

        val fields = login.binding as ActivityLoginBinding
        fields.usernameInput.setText("layla")
        fields.passwordInput.setText("Sunrise2024")
        // The button stays off until both fields are filled, so the test waits before clicking.
        assertTrue(AppScreens.runUntil { fields.loginButton.isEnabled })
        fields.loginButton.performClick()
        AccountWalk.backToProfile(home, login, "Layla Haddad")
    }

    /** What Facebook's login screen hands back: a token for the request the app made. */
    private fun facebookAnswer(request: Intent, token: String): Intent {
        // The app's LoginClient.Request travels inside a bundle in the started intent. The answer
        // is built for that same request and grants exactly its permissions.
        val loginRequest = request.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        // The test expects the stub to report this token string as the user's email.
        val accessToken = AccessToken(token, FacebookSdk.getApplicationId(), "fb-user-1", loginRequest.permissions, null, null,
            AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        return Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(loginRequest, accessToken))
    }

    @Test
    fun signsInWithFacebook() {
        val home = AccountWalk.startOnProfile()
        val login = AccountWalk.openLogin(home)
        login.binding!!.facebookButton.performClick()
        // Read without nextForResult, so the plain started-activity list still holds this intent.
        val signIn = shadowOf(login).nextStartedActivityForResult

        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, facebookAnswer(signIn.intent, "layla@example.com"))

        AccountWalk.backToProfile(home, login, "Layla Haddad")
        assertEquals("layla@example.com", AccountWalk.userManagement().userEmail)
        // Clears the SDK's static current token so it does not carry into later tests in the same
        // process.
        AccessToken.setCurrentAccessToken(null)
    }
}
