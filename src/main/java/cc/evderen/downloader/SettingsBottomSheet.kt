/*
 * Turns a list of sheet items into a vertical column of rows built in code, with no layout file.
 * Builder holds the items and hands them to a new sheet before it is shown, because items is a
 * plain field and is not kept in the arguments bundle.
 */
package cc.evderen.downloader

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The player's settings sheet: one row per item, a tap runs the item's action and closes the
 * sheet; a switch row keeps the sheet open. Built and shown through Builder.
 */
class SettingsBottomSheet : BottomSheetDialogFragment() {

    /**
     * Only Builder.build sets this, so a sheet the system recreates starts with this empty list.
     */
    private var items: List<BottomSheetItem> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The items are actions, which do not survive a recreation: a recreated sheet closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        val context = inflater.context
        // 16 dp in pixels, used as the padding on every side of each row and as the gap between
        // icon and text.
        val padding = TimeFormatter.dpToPx(16)
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        for (item in items) {
            val row: View = if (item is SwitchItem) {
                SwitchCompat(context).apply {
                    text = item.title
                    isChecked = item.isChecked
                    setOnCheckedChangeListener { _, checked -> item.onChange(checked) }
                }
            } else {
                TextView(context).apply {
                    // An item with an empty value shows only its title; title "Speed" with value
                    // "1.5x" reads "Speed: 1.5x".
                    text = if (item.value.isEmpty()) item.title else "${item.title}: ${item.value}"
                    gravity = Gravity.CENTER_VERTICAL
                    compoundDrawablePadding = padding
                    // An icon of 0 means no drawable; any other icon goes on the start side, which
                    // moves to the right in right-to-left layouts.
                    if (item.icon != 0) setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
                    setOnClickListener {
                        // The sheet is dismissed before the action runs, so an action that opens
                        // another sheet shows it while this one is closing.
                        dismiss()
                        item.onClick()
                    }
                }
            }
            row.setPadding(padding, padding, padding, padding)
            list.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return list
    }

    class Builder {
        private var items: List<BottomSheetItem> = emptyList()

        fun setItems(items: List<BottomSheetItem>): Builder {
            this.items = items
            return this
        }

        fun build(): SettingsBottomSheet = SettingsBottomSheet().also { it.items = items }

        fun show(fragmentManager: FragmentManager) {
            build().show(fragmentManager, "SettingsBottomSheet")
        }
    }
}
