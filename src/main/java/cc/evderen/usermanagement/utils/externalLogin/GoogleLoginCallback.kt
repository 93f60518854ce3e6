/*
 * Listener that receives an access token on Google login success, or a failure.
 */
package cc.evderen.usermanagement.utils.externalLogin

interface GoogleLoginCallback {

    fun onGoogleLoginSuccess(token: String)

    fun onGoogleLoginFail()
}
