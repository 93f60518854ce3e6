package cc.evderen.downloader

import android.animation.TimeInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * Timing of the poster's shared-element move into the details page: fast out, slow in.
 */
class SharedTransitionInterpolator : TimeInterpolator {
    private val curve = FastOutSlowInInterpolator()

    override fun getInterpolation(input: Float): Float = curve.getInterpolation(input)
}
