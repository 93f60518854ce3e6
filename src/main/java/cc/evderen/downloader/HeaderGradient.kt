package cc.evderen.downloader

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import androidx.core.content.ContextCompat

/** A header picture's shade: clear at the top, the window background at the bottom. */
class HeaderGradient(context: Context) {
    private val bottom = ContextCompat.getColor(context, android.R.color.background_dark)

    val shaderFactory = object : ShapeDrawable.ShaderFactory() {
        override fun resize(width: Int, height: Int): Shader =
            LinearGradient(0f, 0f, 0f, height.toFloat(), intArrayOf(0, 0, bottom), floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP)
    }
}
