package cc.evderen.downloader

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import androidx.core.content.ContextCompat
import cc.evderen.cinemana.R

/**
 * The fade laid over the details page's poster: transparent at the top, the page's background
 * colour at the bottom, so the poster runs into the page.
 */
class ShaderProvider(context: Context) {
    private val bottomColor = ContextCompat.getColor(context, R.color.colorPrimaryDark)

    val shaderFactory = object : ShapeDrawable.ShaderFactory() {
        override fun resize(width: Int, height: Int): Shader =
            LinearGradient(0f, 0f, 0f, height.toFloat(), Color.TRANSPARENT, bottomColor, Shader.TileMode.CLAMP)
    }
}
