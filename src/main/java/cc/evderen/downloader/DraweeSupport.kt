package cc.evderen.downloader

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import cc.evderen.cinemana.domain.models.local.VideoModel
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
