package cc.evderen.downloader

import android.view.View
import cc.evderen.cinemana.utils.ExpandableTextView

/**
 * Click listener a view sets on itself: an ExpandableTextView switches between its trimmed and
 * full text.
 */
class ViewClickListener(private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (target is ExpandableTextView) {
            target.expanded = !target.expanded
            target.updateText()
        }
    }
}
