/*
 * Single-method listener that receives a password change outcome as a boolean.
 */
package cc.evderen.usermanagement.callbacks

interface ChangePasswordCallback {
    fun onChangePasswordRequestResult(successfully: Boolean)
}
