/*
 * Navigation animation setting that only sets the exit animation to slide down.
 */
package cc.evderen.cinemana.ui.home_activity

import cc.evderen.cinemana.R
import androidx.navigation.AnimBuilder

object SlideOutDownAnimation : Function1<AnimBuilder, Unit> {
    override fun invoke(it: AnimBuilder) {
        it.exit = R.anim.slide_out_down
        return Unit
    }
}
