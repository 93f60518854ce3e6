package cc.evderen.downloader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * One entry of a ListBottomSheet: its icon (optional), text, what a tap does, a second line
 * (optional) and whether it is the current choice.
 */
class ListBottomSheetItem(
    val icon: Int?,
    val title: String?,
    val action: () -> Unit,
    val subtitle: String?,
    val selected: Boolean,
)

/**
 * A bottom sheet listing choices under a title (a video's qualities, a download's actions); a tap
 * runs the entry's action and closes the sheet.
 */
class ListBottomSheet : BottomSheetDialogFragment() {
    var title: String? = null
    var items: List<ListBottomSheetItem> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        title?.let { list.addView(TextView(context).apply { text = it }) }
        for (item in items) {
            list.addView(TextView(context).apply {
                text = if (item.subtitle.isNullOrEmpty()) item.title else "${item.title}\n${item.subtitle}"
                isSelected = item.selected
                item.icon?.let { setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0) }
                setOnClickListener {
                    item.action()
                    dismiss()
                }
            })
        }
        return list
    }
}
