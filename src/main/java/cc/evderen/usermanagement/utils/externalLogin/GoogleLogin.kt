/*
 * Runs Google sign-in. It builds a sign-in intent that asks for email and a server auth code, then
 * trades that code at Google's OAuth token endpoint for an access token. Every outcome goes to one
 * stored GoogleLoginCallback. setGoogleLoginCallbacks must run before handleGoogleSigninResult, or
 * outcomes are dropped by the null-safe calls. The token exchange is asynchronous, so its success
 * or failure arrives later on an OkHttp background thread.
 */
package cc.evderen.usermanagement.utils.externalLogin

import android.app.Activity
import android.content.Intent

import com.google.android.gms.common.api.ApiException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import com.google.android.gms.tasks.Task
import cc.evderen.usermanagement.data.model.ClientInformation

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes

import org.json.JSONObject

import java.io.IOException

object GoogleLogin {

    /**
     * Starts as null and is replaced by each setGoogleLoginCallbacks call, so only the latest
     * listener hears results.
     */
    private var googleLoginCallback: GoogleLoginCallback? = null

    /**
     * The caller launches this intent; the server auth code it requests is what
     * handleGoogleSigninResult later exchanges.
     */
    fun getSigninIntent(activity: Activity, googleClientId: String): Intent {
        // Builds sign-in options from the defaults with the given server client id
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestServerAuthCode(googleClientId)
                .build()
        return GoogleSignIn.getClient(activity, options).signInIntent
    }

    fun setGoogleLoginCallbacks(callbacks: GoogleLoginCallback) {
        googleLoginCallback = callbacks
    }

    fun handleGoogleSigninResult(completedTask: Task<GoogleSignInAccount>, clientInformation: ClientInformation) {
        // A body that is not a JSON object throws into the catch and is reported as failure;
        // optString itself does not throw for a missing key.
        val accessTokenCallback = object : Callback {
            // Fires when the request gets no HTTP response, such as on a network error.
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                googleLoginCallback?.onGoogleLoginFail()
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val body = response.body?.string()
                    val jsonObject = JSONObject(body)
                    val accessToken = jsonObject.optString("access_token")
                    googleLoginCallback?.onGoogleLoginSuccess(accessToken)
                } catch (e: Exception) {
                    e.printStackTrace()
                    googleLoginCallback?.onGoogleLoginFail()
                }            }
        }

        try {
            // A failed sign-in throws ApiException, which is logged and, unless the user cancelled
            // it, reported through onGoogleLoginFail.
            val account = completedTask.getResult(ApiException::class.java)!!
            // Each call builds a new client that carries the ServerSettings interceptor.
            val client = OkHttpClient.Builder().addInterceptor(cc.evderen.cinemana.ServerSettings.interceptor).build()

            // This is an authorization-code grant form, and the code is the one-time server auth
            // code from the signed-in account.
            val form = FormBody.Builder()
                    .add("grant_type", "authorization_code")
                    .add("client_id", clientInformation.googleClientId)
                    .add("client_secret", clientInformation.googleSecret)
                    .add("redirect_uri", "")
                    .add("code", account.serverAuthCode!!)
                    .build()
            val request = Request.Builder()
                    .url("https://www.googleapis.com/oauth2/v4/token")
                    .post(form)
                    .build()
            val call = client.newCall(request)
            // enqueue returns at once, and accessTokenCallback receives the outcome later.
            call.enqueue(accessTokenCallback)
        } catch (e: ApiException) {
            e.printStackTrace()
            // When the user cancels, the listener hears nothing.
            if (e.statusCode != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) googleLoginCallback?.onGoogleLoginFail()
        }
    }
}
