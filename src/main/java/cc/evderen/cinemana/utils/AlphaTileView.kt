/*
 * Paints a checkerboard of light grey and white squares over the whole view, with each square one
 * ninth of the measured height. This serves as a backdrop behind partly transparent content. Every
 * draw builds a new drawable and turns it into a bitmap of the view's size.
 */
package cc.evderen.cinemana.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import cc.evderen.cinemana.R
import cc.evderen.downloader.CheckerboardDrawable
import cc.evderen.downloader.color

class AlphaTileView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0)
{
	val paint = Paint()
	val drawConfig = CheckerboardDrawable.Builder()

	init
	{
		drawConfig.primaryColor = Color.parseColor("#cccccc")
		drawConfig.secondaryColor = getContext().color(R.color.white)
	}

	override fun onDraw(canvas: Canvas)
	{
		super.onDraw(canvas)

		// Skips drawing before the view is measured, which also avoids zero-sized squares and
		// bitmaps; a height of 90 gives squares of 10.
		if (measuredHeight == 0) return
		drawConfig.size = measuredHeight / 9
		val drawable: Drawable = CheckerboardDrawable(drawConfig)

		val w = measuredWidth
		val h = measuredHeight
		val b = if (drawable is BitmapDrawable)
		{
			// A bitmap drawable is used as is when its size matches the view; otherwise it is
			// scaled to the view.
			if (w == drawable.intrinsicWidth && h == drawable.intrinsicHeight) drawable.bitmap
			else Bitmap.createScaledBitmap(drawable.bitmap, w, h, true)
		}
		else
		{
			val temp = drawable.bounds

			val l = temp.left
			val t = temp.top
			val r = temp.right
			val btm = temp.bottom

			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also {
				// The drawable is drawn at view size, then its earlier bounds are put back.
				drawable.setBounds(0, 0, w, h)
				drawable.draw(Canvas(it))
				drawable.setBounds(l, t, r, btm)
			}
		}

		canvas.drawBitmap(b, 0f, 0f, paint)
		canvas.save()
	}
}
