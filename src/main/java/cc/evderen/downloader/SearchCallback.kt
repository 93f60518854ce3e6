package cc.evderen.downloader

/**
 * What the search screen's binding hands to [bindSearchListener]: a typed query once the typing
 * has paused, and a submitted query.
 */
interface SearchCallback {
    fun onQueryChange(query: String?)

    fun submitQuery(query: String?)
}
