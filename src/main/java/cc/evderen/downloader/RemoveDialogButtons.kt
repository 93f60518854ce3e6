package cc.evderen.downloader

import cc.evderen.cinemana.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The remove dialog's confirm button ("Remove"): runs action. */
fun MaterialAlertDialogBuilder.positiveButton(action: () -> Unit): MaterialAlertDialogBuilder =
    setPositiveButton(R.string.remove_txt) { _, _ -> action() }

/** The remove dialog's cancel button: runs action. */
fun MaterialAlertDialogBuilder.negativeButton(action: () -> Unit): MaterialAlertDialogBuilder =
    setNegativeButton(R.string.cancel) { _, _ -> action() }

/** Cancel in the remove dialog of a user list: the video stays; the dismiss listener redraws its row. */
class CancelRemoveFunction(private val fragment: UserListDetailsFragment) : () -> Unit {
    override fun invoke() = Unit
}
