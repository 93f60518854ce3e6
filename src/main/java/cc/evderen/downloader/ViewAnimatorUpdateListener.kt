/*
 * Drives one animated property of a view from a ValueAnimator, chosen by a kind number fixed at
 * construction.
 */
package cc.evderen.downloader

import android.animation.ValueAnimator
import android.view.View

import cc.evderen.epom_view.ui.EpomView

/**
 * Applies the animated value to [target]. The [kind] picks the change: alpha (0, 2),
 * width (1, 3), height (4, 5), where 1 and 5 also hide the view. Any other kind
 * sets a float value on an exoplayer view and invalidates it.
 */
class ViewAnimatorUpdateListener : ValueAnimator.AnimatorUpdateListener {
    val kind: Int
    val target: Any

    /**
     * Only kinds 0 to 5 work with this constructor, because any other kind casts the target to the
     * second view type.
     */
    constructor(target: EpomView, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Fixes the kind at 6, so every update takes the else branch.
     */
    constructor(target: com.google.android.exoplayer2.ui.b) {
        this.kind = 6
        this.target = target
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (this.kind) {
            // Kinds 0 and 2 and the else branch need Float animated values, and the layout kinds
            // need Int values; any other type fails the cast.
            0 -> (this.target as EpomView).alpha = animation.animatedValue as Float
            1 -> {
                val view = this.target as EpomView
                val value = animation.animatedValue as Int
                val layoutParams = view.layoutParams
                layoutParams.width = value
                // Layout params are assigned again so that the view takes the new width.
                view.layoutParams = layoutParams
                // Visibility is set to GONE on every frame, not only at the end.
                view.visibility = View.GONE
            }
            2 -> (this.target as EpomView).alpha = animation.animatedValue as Float
            3 -> {
                val view = this.target as EpomView
                val value = animation.animatedValue as Int
                val layoutParams = view.layoutParams
                layoutParams.width = value
                view.layoutParams = layoutParams
            }
            4 -> {
                val view = this.target as EpomView
                val value = animation.animatedValue as Int
                val layoutParams = view.layoutParams
                layoutParams.height = value
                view.layoutParams = layoutParams
            }
            5 -> {
                val view = this.target as EpomView
                val value = animation.animatedValue as Int
                val layoutParams = view.layoutParams
                layoutParams.height = value
                view.layoutParams = layoutParams
                // As with kind 1, the view is hidden on every frame while its height is animated.
                view.visibility = View.GONE
            }
            else -> {
                val view = this.target as com.google.android.exoplayer2.ui.b
                view.V = animation.animatedValue as Float
                view.invalidate(view.r)
            }
        }
    }
}
