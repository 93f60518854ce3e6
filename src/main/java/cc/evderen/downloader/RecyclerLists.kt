package cc.evderen.downloader

import androidx.recyclerview.widget.RecyclerView

/**
 * Hands lists to the BindingListAdapter of a RecyclerView.
 */
object RecyclerLists {
    /**
     * Submits at most limit items of list (all of them when limit is 0 or less; an empty list for
     * null). A RecyclerView without a BindingListAdapter is left alone. tag and mask are not read.
     */
    @JvmStatic
    fun <T> submit(recycler: RecyclerView, list: List<T>?, limit: Int, tag: Any?, mask: Int) {
        @Suppress("UNCHECKED_CAST")
        val adapter = recycler.adapter as? BindingListAdapter<T, *> ?: return
        val items = list ?: emptyList()
        adapter.submitList(if (limit > 0) items.take(limit) else items)
    }
}
