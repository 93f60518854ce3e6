/*
 * Calls onEnd after each scroll event in which the last visible item position equals the adapter's
 * last index.
 */
package cc.evderen.downloader

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollEndListener(
    private val recyclerView: RecyclerView, private val layoutManager: LinearLayoutManager?, private val onEnd: (() -> Unit)?
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // With no adapter, lastIndex is 0; with 5 items it is 4, so onEnd fires once position 4 is
        // visible.
        val lastIndex = this.recyclerView.adapter?.itemCount?.let { it - 1 } ?: 0
        if ((layoutManager?.findLastVisibleItemPosition() ?: 0) == lastIndex) {
            onEnd?.invoke()
        }
    }

}
