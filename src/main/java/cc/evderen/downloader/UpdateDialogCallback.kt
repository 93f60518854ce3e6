package cc.evderen.downloader

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog

/**
 * Shows the update dialog set up by builder. The positive button opens the download page for
 * builder.requestCode; the negative one (only when it has a text) closes the dialog. A mandatory
 * update can't be cancelled.
 */
class UpdateDialogCallback(val builder: UpdateDialogBuilder) {
    fun onUpdateAvailable(info: UpdateInfo, cancelable: Boolean) {
        val activity = builder.activity
        if (activity.isFinishing) return
        val dialog = AlertDialog.Builder(activity)
            .setTitle(builder.title)
            .setMessage(builder.message.ifEmpty { "${info.versionName}\n${info.changelog}" })
            .setCancelable(cancelable && !info.mandatory)
            .setPositiveButton(builder.positiveText) { _, _ ->
                activity.startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl)), builder.requestCode)
            }
        if (builder.negativeText.isNotEmpty() && !info.mandatory) {
            dialog.setNegativeButton(builder.negativeText) { d, _ -> d.dismiss() }
        }
        dialog.show()
    }
}
