/*
 * Single-method listener that receives a forgot-password request outcome as a boolean.
 */
package cc.evderen.usermanagement.callbacks

interface ForgotPasswordCallback {
    fun onForgotPasswordRequestResult(successfully: Boolean)
}
