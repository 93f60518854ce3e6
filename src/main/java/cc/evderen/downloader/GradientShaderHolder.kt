/*
 * Supplies a ShapeDrawable shader factory that paints a vertical six-color gradient, rebuilt to
 * fit the drawable at each resize.
 */
package cc.evderen.downloader

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import androidx.core.content.ContextCompat
import cc.evderen.cinemana.R

class GradientShaderHolder(var context: Context) {
    /**
     * Each resize makes a gradient running straight down the horizontal middle, from y 0 to the
     * full height, with colors read from the current context at that moment.
     */
    var shaderFactory: ShapeDrawable.ShaderFactory =
        object : ShapeDrawable.ShaderFactory() {
            override fun resize(
                width: Int,
                height: Int,
            ): Shader {
                val x =
                    width / 2f
                // The six colors pair with the six stops: transparent at the top, then shades 2 to
                // 6. For a height of 200 the stops fall at y 0, 60, 90, 140, 170 and 200.
                return LinearGradient(
                    x,
                    0f,
                    x,
                    height.toFloat(),
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.transparent),
                        ContextCompat.getColor(context, R.color.gradientShade2),
                        ContextCompat.getColor(context, R.color.gradientShade3),
                        ContextCompat.getColor(context, R.color.gradientShade4),
                        ContextCompat.getColor(context, R.color.gradientShade5),
                        ContextCompat.getColor(context, R.color.gradientShade6)
                    ),
                    gradientStops,
                    Shader.TileMode.REPEAT
                )
            }
        }
    /**
     * Declared after shaderFactory but read only inside resize, which runs after construction, so
     * it is set by then.
     */
    private val gradientStops =
        floatArrayOf(
            0f,
            .3f,
            .45f,
            .7f,
            .85f,
            1f
        )
}
