package cc.evderen.downloader

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes

/**
 * Collects the settings of the in-app update dialog; UpdateChecker reads them once the update
 * information has been fetched from url.
 */
class UpdateDialogBuilder(val activity: Activity) {
    val context: Context get() = activity
    var style = 0
    var title = ""
    var message = ""
    var positiveText = ""
    var negativeText = ""
    var cancelable = true
    var url = ""
    var requestCode = 0

    fun setStyle(style: Int) = apply { this.style = style }

    fun setTitle(title: String) = apply { this.title = title }

    fun setPositiveText(@StringRes textRes: Int) = apply { positiveText = activity.getString(textRes) }

    /**
     * An empty text leaves the dialog without a negative button.
     */
    fun setNegativeText(text: String) = apply { negativeText = text }

    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    fun setUrl(url: String) = apply { this.url = url }

    fun setMessage(message: String) = apply { this.message = message }

    fun setRequestCode(requestCode: Int) = apply { this.requestCode = requestCode }
}
