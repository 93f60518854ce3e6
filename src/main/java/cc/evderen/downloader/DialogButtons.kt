package cc.evderen.downloader

/** The dialog's cancel button: closes it and does nothing else. */
fun androidx.appcompat.app.AlertDialog.Builder.cancelButton(): androidx.appcompat.app.AlertDialog.Builder = setNegativeButton(android.R.string.cancel, null)
