/*
 * Single-method listener that receives an account info update outcome as a boolean.
 */
package cc.evderen.usermanagement.callbacks

interface UpdateAccountInfoCallback {
    fun onUpdateAccountInfoResult(successfully: Boolean)
}
