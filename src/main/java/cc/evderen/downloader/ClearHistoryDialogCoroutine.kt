package cc.evderen.downloader

import androidx.appcompat.app.AlertDialog
import cc.evderen.cinemana.R
import kotlinx.coroutines.CoroutineScope

// Shows the dialog telling the user the search history was cleared
fun showClearHistoryDialog(fragment: AppSettingsFragment): suspend CoroutineScope.() -> Unit = {
    val builder: AlertDialog.Builder = AppAlertDialogBuilder(fragment.requireContext())
    val message = fragment.getString(R.string.txt_clear_search_message)
    builder.setMessage(message)
    val listener = OkClickListener.instance
    builder.setPositiveButton(R.string.txt_ok, listener)
    builder.show()
}
