/*
 * Single-method listener that receives a login outcome as one boolean flag.
 */
package cc.evderen.usermanagement.callbacks

interface LoginCallback {
    fun onLoginResult(successfully: Boolean)
}
