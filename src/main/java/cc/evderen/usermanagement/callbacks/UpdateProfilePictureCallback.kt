/*
 * Single-method listener that receives a profile picture update outcome as a boolean.
 */
package cc.evderen.usermanagement.callbacks

interface UpdateProfilePictureCallback {
    fun onUpdateProfilePictureResult(successfully: Boolean)
}
