package cc.evderen.cinemana.ui.home_activity

import cc.evderen.cinemana.R
import cc.evderen.downloader.NavAnimBuilder

/**
 * Sets only the exit animation, leaving enter and pop animations unchanged.
 */
object SlideOutDownAnimation : Function1<NavAnimBuilder, Unit> {
    override fun invoke(it: NavAnimBuilder) {
        it.exitAnim = R.anim.slide_out_down
        return Unit
    }
}
