/*
 * Clears a TextView's animation and selection, skipping views not attached to a window.
 */
package cc.evderen.downloader

import android.widget.TextView

class TextViewResetTask(val view: TextView) : Runnable {
    override fun run() {
        if (view.isAttachedToWindow) {
            view.clearAnimation()
            view.isSelected = false
        }
    }
}
