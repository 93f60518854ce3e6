package cc.evderen.downloader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import cc.evderen.cinemana.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The subtitle font list (AppFont.ALL_FONTS): a tapped font's name goes to onFontClicked. */
class FontPickerDialog : BottomSheetDialogFragment() {
    var onFontClicked: ((String) -> Unit)? = fontClickedCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = inflater.inflate(R.layout.bottom_sheet_subtitle_fonts, container, false) as LinearLayout
        for (font in AppFont.ALL_FONTS) {
            val row = inflater.inflate(R.layout.item_subtitle_font, list, false) as TextView
            row.text = font.name
            row.setOnClickListener {
                onFontClicked?.invoke(font.name)
                dismiss()
            }
            list.addView(row)
        }
        return list
    }

    fun showDialog(manager: FragmentManager, tag: String) = show(manager, tag)

    companion object {
        /** The last page's callback; a dialog built again (after a configuration change) takes it. */
        var fontClickedCallback: ((String) -> Unit)? = null
    }
}

/** Whether the fragment is on screen with its view. */
fun androidx.fragment.app.Fragment.isActive(fragment: androidx.fragment.app.Fragment): Boolean =
    fragment.isAdded && !fragment.isRemoving && fragment.view != null
