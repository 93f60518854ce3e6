package cc.evderen.downloader

/**
 * The search box's query callback that fragment_search binds; its ShareCallback carries the
 * screen's navigator, a SearchDelegate, which searches a submitted query and, after a pause in
 * typing, the typed one.
 */
interface QueryChangeListener : SearchCallback {
    override fun onQueryChange(query: String?) = submitQuery(query)

    override fun submitQuery(query: String?) {
        ((this as? FragmentSearchBinding.ShareCallback)?.navigator as? SearchDelegate)?.onSearchSubmit(query)
    }
}
