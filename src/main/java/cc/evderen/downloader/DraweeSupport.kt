package cc.evderen.downloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.local.WatchStatus
import com.facebook.drawee.view.SimpleDraweeView

/** The video's watch state: 1 = not started, 2 = in progress, 3 = watched. */
fun VideoModel.watchStatus(): Int = playbackState

/** The status icon's ordinal for a watch state: 0 = none, 1 = continue, 2 = watched. */
fun statusOrdinal(watchStatus: Int): Int = watchStatus - 1

/** Removes the overlay image of the view's hierarchy. */
fun clearOverlay(view: SimpleDraweeView) {
    view.hierarchy.setOverlayImage(null)
}

fun Context.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)

/** The video's watch state as a WatchStatus (from playbackState). */
val VideoModel.watchStatus: WatchStatus
    get() = WatchStatus.values()[playbackState - 1]

/** Number of digit characters in the string. */
fun String.countDigits(): Int = count { it.isDigit() }

/** Fades the view's alpha from [from] to [to] over [durationMillis]. */
fun View.animateAlpha(from: Float, to: Float, durationMillis: Float) {
    alpha = from
    animate().alpha(to).setDuration(durationMillis.toLong()).start()
}
