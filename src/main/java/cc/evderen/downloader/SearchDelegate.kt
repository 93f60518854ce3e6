package cc.evderen.downloader

/**
 * What the search screen does for the search box, the tabs and the filter sheet.
 */
interface SearchDelegate : FilterNavigator, SearchNavigator {
    /** The UI language code. */
    val locale: String

    override fun getLanguage() = locale

    /** Left to the screen's fragment base. */
    override fun onDismissed()

    fun onSearchHidden()

    fun onSearchShown()

    fun onSearchSubmit(query: String?)

    fun selectTab(tabIndex: Int)

    /** Returns true when a query was cleared. */
    fun clearSearch(): Boolean

    fun onRefresh()

    fun onFilterSelected(filter: Int)

    /** A screen that hands out its search delegate. */
    interface SearchDelegateProvider : SearchDelegate {
        fun getSearchDelegate(): SearchDelegate
    }
}
