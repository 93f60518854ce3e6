/*
 * Maps a tap on a download button to an action picked from the state of its download item. The
 * checks run in a fixed order and the first match wins. When no item is attached the primary
 * listener runs, and a status matching no branch does nothing.
 */
package cc.evderen.downloader

import android.content.Context
import android.widget.Toast
import cc.evderen.cinemana.R
import cc.evderen.downloader.views.DownloadButton

public class DownloadButtonClickCoroutine2(public val button: DownloadButton) {
    public fun invokeSuspend() {
        val downloadItem = button.downloadItem
        if (downloadItem == null) {
            button.primaryListener?.invoke(button)
            return
        } else if (downloadItem.isPaused) {
            button.tertiaryListener?.invoke(button)
            return
        } else if (downloadItem.isError) {
            button.quaternaryListener?.invoke(button)
            return
        } else if (downloadItem.isInProgress) {
            // A download in progress is cancelled by its task id through DownloaderHolder.
            DownloaderHolder.getPreferences().cancel(downloadItem.taskId)
            return
        } else if (downloadItem.isCompleted) {
            button.secondaryListener?.invoke(button)
            return
        } else if (downloadItem.isPending) {
            // A pending download is resumed by task id.
            DownloaderHolder.getPreferences().resume(downloadItem.taskId)
            return
        } else if (downloadItem.status === DownloadStatus.UNKNOWN) {
            // An unknown status only shows a long toast with the ongoing text.
            val context: Context = button.getContext()
            Toast.makeText(
                context, context.getString(R.string.ongoing_txt), Toast.LENGTH_LONG
            ).show()
            return
        }
    }
}
