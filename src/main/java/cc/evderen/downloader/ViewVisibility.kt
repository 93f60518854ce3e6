/*
 * Stateless view helpers: visibility toggles, appending a footer to a RecyclerView, turning off
 * autofill, reading and replacing a TextView's relative compound drawables, dialog buttons,
 * near-full-screen bottom sheets and a scale animation.
 */
package cc.evderen.downloader

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

object ViewVisibility {
    private object EmptyAction : () -> Unit {
        override fun invoke() {
        }
    }

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /**
     * The current adapter stays first, so the new FooterAdapter shows after its items; each call
     * adds one more footer.
     */
    fun wrapAdapter(view: RecyclerView) {
        val currentAdapter = view.adapter
        val map = FooterAdapter()
        view.adapter = ConcatAdapter(currentAdapter, map)
    }

    fun disableAutofill(vararg views: View) {
        // Below API 27 the views are left unchanged.
        if (Build.VERSION.SDK_INT >= 27) {
            views.forEach {
                it.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
            }
        }
    }

    fun getRelativeDrawables(view: TextView) =
        (view.compoundDrawablesRelative)

    fun getTopDrawable(view: TextView) =
        getRelativeDrawables(view)[1]

    /**
     * Each default reads the drawable now in that slot (0 start, 1 top, 2 end, 3 bottom), so
     * callers replace only the sides they name.
     */
    fun setDrawablesRelative(
        view: TextView,
        start: Drawable? = getRelativeDrawables(view)[0],
        top: Drawable? = getTopDrawable(view),
        end: Drawable? = getRelativeDrawables(view)[2],
        bottom: Drawable? = getRelativeDrawables(view)[3],
    ) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
            start,
            top,
            end,
            bottom,
        )
    }

    /**
     * With no argument the listener runs EmptyAction, which does nothing.
     */
    fun AlertDialog.Builder.addCancelButton(func: () -> Unit = EmptyAction): AlertDialog.Builder {
        setNegativeButton(R.string.cancel_txt, DialogButtonListener(func, 0))
        return this
    }

    fun AlertDialog.Builder.addOkButton(func: () -> Unit): AlertDialog.Builder {
        setPositiveButton(R.string.txt_ok, DialogButtonListener(func, 1))
        return this
    }

    fun BottomSheetDialog.fitBottomSheet(view: View): BottomSheetDialog {
        val params = view.layoutParams as? FrameLayout.LayoutParams
        // The height becomes the screen height less UiUtils.dpToPx(24), and only FrameLayout
        // params are resized.
        params?.height = context.resources.displayMetrics.heightPixels - UiUtils.dpToPx(24)
        view.layoutParams = params
        // BottomSheetBehavior.from throws unless the parent carries a BottomSheetBehavior, so the
        // view must sit directly in the sheet.
        BottomSheetBehavior.from(view.parent as View).setPeekHeight(context.resources.displayMetrics.heightPixels)
        return this
    }

    fun View.animateScale(scaleFrom: Float, scaleTo: Float, duration: Float) {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(this, "scaleX", scaleFrom, scaleTo),
            ObjectAnimator.ofFloat(this, "scaleY", scaleFrom, scaleTo),
        )
        // Float milliseconds are truncated, so 250.9 becomes 250.
        animatorSet.duration = duration.toLong()
        animatorSet.start()
    }
}
