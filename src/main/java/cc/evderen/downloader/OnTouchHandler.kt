/*
 * Forwards every touch callback to the fragment's touch overlay, ignoring which view and event
 * triggered it.
 */
package cc.evderen.downloader

import android.view.MotionEvent
import android.view.View

class OnTouchHandler(private val fragment: VideoDetailsFragment) : Function2<View, MotionEvent, Unit> {
    override fun invoke(p1: View, p2: MotionEvent) {
        fragment.binding.touchOverlay.handleTouch()
    }

}
