/*
 * Opens a Material dialog that asks for a collection name in a plain text field. Confirming hands
 * the field, a new shared holder and the download item to CollectionNameDialogListener.
 * cancelButton is applied before show.
 */
package cc.evderen.downloader

import android.text.InputType
import android.widget.EditText
import cc.evderen.cinemana.R
import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import cc.evderen.downloader.CollectionNameDialogListener as CollectionNameClickListener
import cc.evderen.downloader.DisposableHolder as Holder

internal fun CollectionNameDialog(
    activity: DownloadItemsFragment,
    item: CinemanaDownloadItem
) {
    // Starts empty and is shared only with the positive-button listener.
    val state = Holder<Any?>()

    val editText = EditText(activity.requireContext())
    editText.inputType = InputType.TYPE_CLASS_TEXT

    val builder = MaterialAlertDialogBuilder(activity.requireContext())
    builder.setTitle(R.string.collections_name_txt)

    val dialogBuilder = builder.setView(editText)
        .setPositiveButton(
            R.string.txt_ok,
            CollectionNameClickListener(editText, state, activity, item)
        )
    dialogBuilder.cancelButton()
    dialogBuilder.show()
}
