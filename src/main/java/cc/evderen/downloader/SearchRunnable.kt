package cc.evderen.downloader

import kotlin.jvm.internal.Ref

/**
 * The delayed search of [bindSearchListener]: hands [query] to [callback] and clears [pending],
 * which holds the search still waiting to run.
 */
class SearchRunnable(
    private val callback: SearchCallback,
    private val query: String?,
    private val pending: Ref.ObjectRef<Runnable?>,
) : Runnable {
    override fun run() {
        if (pending.element === this) pending.element = null
        callback.onQueryChange(query)
    }
}
