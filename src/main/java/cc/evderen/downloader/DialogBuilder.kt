package cc.evderen.downloader

import android.content.Context
import cc.evderen.cinemana.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The app's alert dialog builder, with a Cancel button that only closes the dialog. */
class DialogBuilder(context: Context) : MaterialAlertDialogBuilder(context) {
    fun addCancelButton(): DialogBuilder = apply { setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() } }
}
