package cc.evderen.cinemana.ui.home_activity

import androidx.navigation.AnimBuilder
import cc.evderen.cinemana.R

/**
 * Video details slide up over the current page and slide back down when popped.
 */
object VideoDetailsAnimations : (AnimBuilder) -> Unit {
    override fun invoke(it: AnimBuilder) {
        it.enter = R.anim.slide_in_up
        it.popExit = R.anim.slide_out_down
    }
}

/**
 * Same as VideoDetailsAnimations, for details opened from a video id; the page left behind also
 * slides down.
 */
object VideoDetailsByIdAnimations : (AnimBuilder) -> Unit {
    override fun invoke(it: AnimBuilder) {
        VideoDetailsAnimations(it)
        SlideOutDownAnimation(it)
    }
}
