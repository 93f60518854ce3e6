package cc.evderen.downloader

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Touches that start on these views are kept from the parents (so a bottom sheet does not drag
 * while the user scrolls or selects text in them).
 */
@SuppressLint("ClickableViewAccessibility")
fun Array<View>.cancelDrag() {
    for (view in this) {
        view.setOnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) v.parent?.requestDisallowInterceptTouchEvent(true)
            false
        }
    }
}
