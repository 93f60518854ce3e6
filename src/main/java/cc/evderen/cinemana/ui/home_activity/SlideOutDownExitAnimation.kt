package cc.evderen.cinemana.ui.home_activity

import cc.evderen.cinemana.R
import androidx.navigation.AnimBuilder as NavAnimBuilder

/**
 * Changes only exitAnim. The builder's other animations keep their values.
 */
object SlideOutDownExitAnimation : Function1<NavAnimBuilder, Unit> {
    override fun invoke(it: NavAnimBuilder) {
        it.exit = R.anim.slide_out_down
        return Unit
    }
}
