package cc.evderen.usermanagement.utils.externalLogin

import android.accounts.Account
import android.app.Activity
import android.content.Intent

import cc.evderen.downloader.ApiException
import cc.evderen.downloader.Call
import cc.evderen.downloader.Callback
import cc.evderen.downloader.FormBody
import cc.evderen.downloader.OkHttpClient
import cc.evderen.downloader.Request
import cc.evderen.downloader.Response
import cc.evderen.downloader.Task
import cc.evderen.downloader.qo6
import cc.evderen.usermanagement.data.model.ClientInformation

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.b
import com.google.android.gms.auth.api.signin.c
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.a

import org.json.JSONObject

import java.io.IOException
import java.util.Objects

object GoogleLogin {

    /**
     * One shared listener; each setGoogleLoginCallbacks call replaces the previous one, and
     * results are dropped while it is null.
     */
    private var googleLoginCallback: GoogleLoginCallback? = null

    fun getSigninIntent(activity: Activity, googleClientId: String): Intent {
        // Builds sign-in options from the defaults with the given server client id
        val gso = GoogleSignInOptions.H
        Objects.requireNonNull(gso, "null reference")
        val scopeSet = HashSet<Scope>(gso.s)
        val idTokenRequested = gso.u
        val serverClientId = gso.x
        val account: Account? = gso.t
        val hostedDomain = gso.y
        val extensions = GoogleSignInOptions.D1(gso.z)
        val logSessionId = gso.A
        a.f(googleClientId)
        // A default server client id is accepted only when it is null or equal to googleClientId.
        a.b(serverClientId == null || serverClientId == googleClientId, "two different server client ids provided")
        scopeSet.add(GoogleSignInOptions.D)
        // Scope F is removed only when scope G is also present.
        if (scopeSet.contains(GoogleSignInOptions.G)) {

            val scope = GoogleSignInOptions.F
            if (scopeSet.contains(scope)) {
                scopeSet.remove(scope)
            }
        }

        // Scope E is added only when an id token is requested and either no account is set or the
        // scope set is not empty.
        if (idTokenRequested && (account == null || !scopeSet.isEmpty())) {
            scopeSet.add(GoogleSignInOptions.E)
        }

        // Account, id token flag, domain, extensions and session id come from the defaults;
        // googleClientId replaces the server client id.
        val options = GoogleSignInOptions(
                3, ArrayList(scopeSet), account, idTokenRequested, true, false, googleClientId,
                hostedDomain, extensions, logSessionId)
        val client = b(activity, options)
        val context = client.a_4
        val intent: Intent
        val signInOptions = client.c_3
        // Picks the sign-in intent for the available implementation
        when (c.a_4[client.e().minus(1)]) {
            1 -> {
                qo6.a.a("getFallbackSignInIntent()")
                intent = qo6.a(context, signInOptions)
                intent.action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"
            }
            2 -> {
                intent = qo6.a(context, signInOptions)
            }
            else -> {
                qo6.a.a("getNoImplementationSignInIntent()")
                intent = qo6.a(context, signInOptions)
                intent.action = "com.google.android.gms.auth.NO_IMPL"
            }
        }

        return intent
    }

    fun setGoogleLoginCallbacks(callbacks: GoogleLoginCallback) {
        googleLoginCallback = callbacks
    }

    fun handleGoogleSigninResult(completedTask: Task<GoogleSignInAccount>, clientInformation: ClientInformation) {
        // Runs after enqueue has returned, so results reach the listener asynchronously.
        val accessTokenCallback = object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                googleLoginCallback?.onGoogleLoginFail()
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val body = response.body?.string()
                    // A missing or non-JSON body throws here and is reported through
                    // onGoogleLoginFail.
                    val jsonObject = JSONObject(body)
                    // optString does not throw when access_token is absent.
                    val accessToken = jsonObject.optString("access_token")
                    googleLoginCallback?.onGoogleLoginSuccess(accessToken)
                } catch (e: Exception) {
                    e.printStackTrace()
                    googleLoginCallback?.onGoogleLoginFail()
                }            }
        }

        try {
            // A failed sign-in throws ApiException, which is only logged, so the listener hears
            // nothing.
            val account = completedTask.i(ApiException::class.java)!!
            val client = OkHttpClient()

            // Exchanges account.x as the code of an authorization_code grant.
            val form = FormBody.Builder()
                    .add("grant_type", "authorization_code")
                    .add("client_id", clientInformation.googleClientId)
                    .add("client_secret", clientInformation.googleSecret)
                    .add("redirect_uri", "")
                    .add("code", account.x!!)
                    .build()
            val request = Request.Builder()
                    .url("https://www.googleapis.com/oauth2/v4/token")
                    .post(form)
                    .build()
            val call = client.newCall(request)
            call.enqueue(accessTokenCallback)
        } catch (e: ApiException) {
            e.printStackTrace()
        }
    }
}
