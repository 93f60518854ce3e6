package cc.evderen.downloader

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The search result tabs' pages, made by the hosting search screen.
 */
class SearchPagerAdapter(private val host: SearchTabsFragment) : FragmentStateAdapter(host as Fragment) {
    override fun getItemCount() = host.tabCount

    override fun createFragment(position: Int) = host.createTab(position)
}
