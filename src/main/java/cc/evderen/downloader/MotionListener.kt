package cc.evderen.downloader

import android.animation.FloatEvaluator
import com.google.android.material.appbar.AppBarLayout

/**
 * Follows the details page's collapsing poster: fades the poster as it collapses and keeps in the
 * view model whether it is collapsed (motionState 1) or not (0), so a recreated page restores it.
 */
class MotionListener(
    private val fragment: VideoInfoFragment,
    private val evaluator: FloatEvaluator,
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        val fraction = if (range == 0) 0f else -verticalOffset.toFloat() / range
        fragment.binding.posterView.alpha = evaluator.evaluate(fraction, 1f, 0f)
        (fragment.viewModel as VideoInfoViewModel).motionState = if (fraction >= 1f) 1 else 0
    }
}
