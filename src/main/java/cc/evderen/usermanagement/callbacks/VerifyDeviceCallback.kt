/*
 * Single-method listener that receives a device verification outcome as a boolean.
 */
package cc.evderen.usermanagement.callbacks

interface VerifyDeviceCallback {
    fun onVerifyResult(successfully: Boolean)
}
