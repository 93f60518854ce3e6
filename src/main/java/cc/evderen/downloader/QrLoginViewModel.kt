package cc.evderen.downloader

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cc.evderen.usermanagement.UserManagement
import java.lang.ref.WeakReference

/** The QR/TV device-login screen as its view model sees it. */
interface QrLoginView {
    fun showMessage(@StringRes messageRes: Int)
    fun finishLogin()
}

/**
 * Device login: the code read from the TV's QR code is sent with the signed-in user's token, and the
 * result (VerifyDeviceResultCallback) is shown on the attached screen.
 */
class QrLoginViewModel(private val userManagement: UserManagement) : ViewModel() {
    val isLoading = MutableLiveData(false)
    private var view: WeakReference<QrLoginView>? = null

    fun attach(view: QrLoginView) {
        this.view = WeakReference(view)
    }

    fun ui(): QrLoginView = view?.get()!!

    fun verify(userCode: String) {
        isLoading.value = true
        userManagement.DeviceFlow().verifyDeviceWithUserCode(VerifyDeviceResultCallback(this), userCode)
    }
}
