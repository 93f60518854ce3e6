package cc.evderen.cinemana.ui.home_activity

import cc.evderen.cinemana.R
import androidx.navigation.AnimBuilder as NavAnimBuilder

/**
 * Sets only the exit animation, leaving enter and pop animations unchanged.
 */
object SlideOutDownAnimation : Function1<NavAnimBuilder, Unit> {
    override fun invoke(it: NavAnimBuilder) {
        it.exit = R.anim.slide_out_down
        return Unit
    }
}
