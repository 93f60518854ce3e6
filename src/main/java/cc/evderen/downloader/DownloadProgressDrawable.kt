/*
 * Draws a circular progress ring: a full oval track and an arc starting at the top, whose sweep is
 * the downloaded share of 360 degrees. Nothing is drawn unless running is true, and only
 * setVisible(true) sets it. Alpha and the color filter go to both paints.
 */
package cc.evderen.downloader

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * Ring around the download button: the track in trackColor and the downloaded share
 * (currentBytes of totalBytes) as an arc in progressColor. stop() and finish() hide the arc.
 */
class DownloadProgressDrawable(trackColor: Int, progressColor: Int) : Drawable() {
    var currentBytes = 0L
    var totalBytes = 0L
    private var running = false

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = trackColor; strokeWidth = 4f }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = progressColor; strokeWidth = 4f }

    fun stop() {
        running = false
        invalidateSelf()
    }

    fun finish() {
        running = false
        // Fills the count so that percentage gives 100 if the ring is shown again.
        currentBytes = totalBytes
        invalidateSelf()
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        running = visible
        return super.setVisible(visible, restart)
    }

    override fun draw(canvas: Canvas) {
        if (!running) return
        // Insetting by the stroke width keeps the 4-pixel stroke, which is centered on the oval's
        // edge, inside the bounds.
        val inset = progressPaint.strokeWidth
        val oval = RectF(bounds).apply { inset(inset, inset) }
        canvas.drawOval(oval, trackPaint)
        // Example: 512 of 2048 bytes is 25 percent, a 90-degree sweep clockwise from -90 at the
        // top; a zero total gives no arc.
        canvas.drawArc(oval, -90f, 360f * DownloadUtils.percentage(currentBytes, totalBytes) / 100f, false, progressPaint)
    }

    override fun setAlpha(alpha: Int) {
        progressPaint.alpha = alpha
        trackPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        progressPaint.colorFilter = colorFilter
        trackPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
