package cc.evderen.downloader

import androidx.fragment.app.Fragment

/**
 * A fragment that hosts the search result tabs in fragment_search's pager.
 */
interface SearchTabsFragment {
    /** The number of result tabs. */
    val tabCount: Int

    /** The page of the tab at position. */
    fun createTab(position: Int): Fragment
}
