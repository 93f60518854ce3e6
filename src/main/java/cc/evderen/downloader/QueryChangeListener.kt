package cc.evderen.downloader

import kotlin.jvm.internal.Ref

/**
 * The search box's query callback that fragment_search binds (its ShareCallback carries the
 * screen's navigator, a SearchDelegate).
 */
interface QueryChangeListener

/** The name the search-box binding adapter gives the query callback. */
typealias SearchCallback = QueryChangeListener

/**
 * Runs a search for the text typed into the search box once typing has paused: hands the query to
 * the screen the callback is bound to and clears the pending-run holder.
 */
class SearchRunnable(
    private val callback: SearchCallback,
    private val query: String?,
    private val pending: Ref.ObjectRef<Runnable?>,
) : Runnable {
    override fun run() {
        pending.element = null
        ((callback as? FragmentSearchBinding.ShareCallback)?.navigator as? SearchDelegate)?.onSearchSubmit(query)
    }
}
