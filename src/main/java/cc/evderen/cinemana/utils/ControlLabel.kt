package cc.evderen.cinemana.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/**
 * The word on an image-only control whose art is a plain placeholder shape. android:labelFor names
 * the control, a view of the label's parent. The label shows while the control shows; with no text
 * of its own it reads the control's description, so a control whose code writes its state there
 * (mute, play/pause, a download's state) shows that state. White with a dark shadow, it reads on
 * any shape; it takes no clicks or focus, and stands above a floating button.
 */
class ControlLabel(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private val ownText = !text.isNullOrEmpty()

    private val follow = ViewTreeObserver.OnPreDrawListener {
        val control = (parent as? View)?.findViewById<View>(labelFor) ?: return@OnPreDrawListener true
        val word = if (ownText) text else control.contentDescription ?: ""
        val same = visibility == control.visibility && text.toString() == word.toString()
        if (!same) {
            visibility = control.visibility
            text = word
        }
        same
    }

    init {
        isClickable = false
        isFocusable = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        gravity = Gravity.CENTER
        maxLines = 1
        setTextColor(Color.WHITE)
        setTypeface(typeface, Typeface.BOLD)
        setShadowLayer(4f, 0f, 0f, Color.BLACK)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 6, 12, 1, TypedValue.COMPLEX_UNIT_SP)
        elevation = 16 * resources.displayMetrics.density
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnPreDrawListener(follow)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(follow)
        super.onDetachedFromWindow()
    }
}
