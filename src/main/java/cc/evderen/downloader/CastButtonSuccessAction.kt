package cc.evderen.downloader

import cc.evderen.cinemana.ui.home_activity.CastButton
import io.reactivex.functions.Consumer

/**
 * Ends a touch on the cast button: once the delayed value arrives, the button goes back to its
 * resting 70% opacity.
 */
class CastButtonSuccessAction(private val view: CastButton) : Consumer<Int> {
    override fun accept(value: Int) {
        view.alpha = 0.7f
    }
}
