/*
 * Paints a checkerboard of square tiles across the drawable's bounds with the two colours from its
 * Builder. draw walks the bounds row by row and column by column, clipping the last tile of each
 * row and column to the bounds. setAlpha and setColorFilter only adjust the single shared Paint.
 */
package cc.evderen.downloader

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Two-colour checkerboard of square tiles (size px each), starting with primaryColor at the top-left
 * corner; shown behind colours with transparency.
 */
class CheckerboardDrawable(private val builder: Builder) : Drawable() {
    private val paint = Paint()

    class Builder {
        var primaryColor = 0
        var secondaryColor = 0
        var size = 0
    }

    override fun draw(canvas: Canvas) {
        val size = builder.size
        // A size of 0 or less draws nothing; otherwise the loops below would never advance.
        if (size <= 0) return
        val b = bounds
        var row = 0
        var top = b.top
        while (top < b.bottom) {
            var col = 0
            var left = b.left
            while (left < b.right) {
                // Tiles alternate by the parity of row plus column: row 0 col 0 is primary, col 1
                // secondary, and row 1 col 0 secondary.
                paint.color = if ((row + col) % 2 == 0) builder.primaryColor else builder.secondaryColor
                // With size 10 and a width of 25, tiles start at 0, 10 and 20, and the last one is
                // cut to 5 px wide.
                canvas.drawRect(left.toFloat(), top.toFloat(), minOf(left + size, b.right).toFloat(), minOf(top + size, b.bottom).toFloat(), paint)
                left += size
                col++
            }
            top += size
            row++
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.OPAQUE
}
