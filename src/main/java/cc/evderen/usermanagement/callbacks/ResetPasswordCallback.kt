/*
 * Single-method listener that receives a password reset outcome as a boolean.
 */
package cc.evderen.usermanagement.callbacks

interface ResetPasswordCallback {
    fun onResetPasswordRequestResult(successfully: Boolean)
}
