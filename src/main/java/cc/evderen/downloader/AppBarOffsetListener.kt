/*
 * The header picture fades in step with how far the app bar has collapsed, and nothing changes
 * while the page has no view binding.
 */
package cc.evderen.downloader

import android.animation.FloatEvaluator
import com.google.android.material.appbar.AppBarLayout

/** Fades the staff page's header picture as its app bar collapses. */
class AppBarOffsetListener(private val fragment: BaseFragment2<FragmentStaffInfoBinding, *>) : AppBarLayout.OnOffsetChangedListener {
    private val evaluator = FloatEvaluator()

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        if (range == 0 || !fragment.isBindingReady(fragment)) return
        // verticalOffset is zero or negative. For example, -150 with a 300 range gives a fraction
        // of 0.5, so the alpha is 0.5. Fully collapsed gives an alpha of 0.
        fragment.binding.headerImage.alpha = evaluator.evaluate(-verticalOffset.toFloat() / range, 1f, 0f)
    }
}
