package cc.evderen.downloader

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import cc.evderen.cinemana.ui.home_activity.CastButton

/**
 * A touch on the watched view shows the cast button at full opacity; the button's delayed clicks
 * value brings it back to rest. The touch itself is left to the view.
 */
class CastTouchListener(private val view: CastButton) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        view.alpha = 1f
        view.castSession?.dispose()
        view.castSession = view.clicks.subscribe({ }, { })
        return false
    }
}
