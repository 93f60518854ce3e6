package cc.evderen.downloader

import android.view.View
import android.widget.TextView

/** Long press on a title's layout: selects the title so a long title scrolls (marquee). */
class TitleLongClickListener(private val title: TextView) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        title.isSelected = true
        return true
    }
}
