package cc.evderen.downloader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL

/** Loads the image at url and hands the bitmap (or null if it can't be had) to the callback. */
class NotificationTask(private val url: String, private val callback: BuilderCallback) : Runnable {
    override fun run() {
        val bitmap = if (url.isEmpty()) null else runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
        callback.onImage(bitmap)
    }
}

/** Puts a loaded image as the large icon of the notification being built. */
class BuilderCallback(private val builder: NotificationBuilder) {
    fun onImage(bitmap: Bitmap?) {
        if (bitmap != null) builder.setLargeIcon(bitmap)
    }
}
