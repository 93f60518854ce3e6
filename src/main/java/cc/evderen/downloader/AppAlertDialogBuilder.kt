package cc.evderen.downloader

import android.content.DialogInterface
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The app's alert dialogs (Material). */
typealias AppAlertDialogBuilder = MaterialAlertDialogBuilder

/** A dialog's OK button: it only closes the dialog. */
class OkClickListener private constructor() : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

    companion object {
        @JvmField
        val instance = OkClickListener()
    }
}
