/*
 * On each scroll it checks the layout manager passed in, not the recycler's own; with a null one
 * it does nothing.
 */
package cc.evderen.downloader

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.ui.home_fragment.HorizontalScrollVideosView

/**
 * Calls the row's onScrolledToEnd once its last item comes into view while scrolling.
 */
class VideosScrollListener(
    val view: HorizontalScrollVideosView,
    val layoutManager: LinearLayoutManager?
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val manager = layoutManager ?: return
        val count = manager.itemCount
        // With 10 items and item 9 showing it fires, and again on each scroll while the end stays
        // visible; a call with no movement is skipped.
        if (count > 0 && (dx != 0 || dy != 0) && manager.findLastVisibleItemPosition() >= count - 1) {
            view.onScrolledToEnd?.invoke()
        }
    }
}
