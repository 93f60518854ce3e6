package cc.evderen.downloader

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import kotlinx.coroutines.launch

/** The delete dialog's "yes": deletes the item's file and row in the fragment's scope. */
class ConfirmListener(private val fragment: DownloadItemsFragment, private val item: CinemanaDownloadItem) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.lifecycleScope.launch { DownloadItemDeleteCoroutine(fragment, item)() }
    }
}

/** The delete dialog's "no": cancels the dialog. */
object CancelListeners : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.cancel()
}
