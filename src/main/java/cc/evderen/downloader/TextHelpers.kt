package cc.evderen.downloader

import android.widget.TextView

/** Text from a string resource. */
object TextHelpers {
    @JvmStatic
    fun setTextFromResource(view: TextView, resId: Int, target: TextView) {
        target.setText(resId)
    }
}
