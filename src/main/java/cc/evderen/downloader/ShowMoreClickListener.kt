package cc.evderen.downloader

import android.view.View
import cc.evderen.cinemana.ui.home_fragment.HorizontalScrollVideosView

/**
 * A row's see-more button: hands the row's videos and title to its see-more listener.
 */
class ShowMoreClickListener(val view: HorizontalScrollVideosView) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.onSeeMoreListener?.invoke(view.videos ?: emptyList(), view.title ?: "")
    }
}
