package cc.evderen.downloader

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.domain.models.local.VideoModel
import java.text.Normalizer

/**
 * Shows the first count videos (all of them when count is 0) in this list's adapter.
 */
fun RecyclerView.bindVideos(videos: List<VideoModel>?, count: Int, tag: Any? = null) {
    RecyclerLists.submit(this, videos, count, tag, 0)
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Makes the view visible with a short fade-in.
 */
fun View.reveal() {
    if (visibility == View.VISIBLE) return
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(200L).start()
}

/**
 * Gives the view an accessibility label.
 */
fun labelView(view: View, text: String) {
    view.contentDescription = text
}

/**
 * Text from the server in one normal form (compatibility characters such as Arabic presentation
 * forms folded to their plain letters); null gives an empty string.
 */
fun String?.normalizeChars(): String =
    if (this == null) "" else Normalizer.normalize(this, Normalizer.Form.NFKC)
