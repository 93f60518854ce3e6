/*
 * Handles a QR login device verification result. It clears the loading flag, then either shows a
 * success message and finishes login, or shows a failure message.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.R
import cc.evderen.usermanagement.callbacks.VerifyDeviceCallback

internal class VerifyDeviceResultCallback(private val ref: QrLoginViewModel) : VerifyDeviceCallback {

    override fun onVerifyResult(success: Boolean) {
        ref.isLoading.postValue(false)
        if (success) {
            ref.ui().showMessage(R.string.qr_login_success)
            ref.ui().finishLogin()
        } else {
            ref.ui().showMessage(R.string.qr_login_fail)
        }
    }
}
