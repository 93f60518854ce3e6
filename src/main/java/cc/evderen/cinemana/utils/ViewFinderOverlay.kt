/*
 * Draws a dimmed layer over the whole view with a transparent rounded window cut out at `reticle`,
 * then outlines that window. The three paints are built once from colour and dimension resources.
 * Each `draw` paints the background, punches the window out with the CLEAR paint, then strokes the
 * visible border. Nothing is added over the base drawing while `reticle` is null.
 */
package cc.evderen.cinemana.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import cc.evderen.cinemana.R
import androidx.core.content.ContextCompat

class ViewFinderOverlay(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    private val strokePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.barcode_reticle_stroke)
        style = Paint.Style.STROKE
        strokeWidth =
            context.resources.getDimensionPixelOffset(R.dimen.barcode_reticle_stroke_width)
                .toFloat()
    }

    private val backgroundPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.barcode_reticle_background)
    }

    /**
     * CLEAR turns the pixels it covers transparent. It reuses the border width so its stroke pass
     * also clears the band the visible border will cover.
     */
    private val clearPaint = Paint().apply {
        strokeWidth = strokePaint.strokeWidth
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val cornerRadius =
        context.resources.getDimensionPixelOffset(R.dimen.barcode_reticle_corner_radius)
            .toFloat()

    var reticle: RectF? = null

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // With no reticle set, the view skips the dimming and shows only what `super.draw`
        // produced.
        val reticle = this.reticle ?: return
        canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), backgroundPaint)
        clearPaint.style = Paint.Style.FILL

        canvas.drawRoundRect(reticle, cornerRadius, cornerRadius, clearPaint)
        // The style is switched back and forth on one shared paint, so the fill pass must finish
        // before it is changed to STROKE.
        clearPaint.style = Paint.Style.STROKE
        canvas.drawRoundRect(reticle, cornerRadius, cornerRadius, clearPaint)
        // Drawn last so the coloured border sits over the cleared area and is not erased by it.
        canvas.drawRoundRect(reticle, cornerRadius, cornerRadius, strokePaint)
    }
}
