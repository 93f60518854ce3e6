package cc.evderen.downloader

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Names each tab from a list of string resources, starting at the given offset into the list.
 */
class TabTitleStrategy(
    private val pager: ViewPager2,
    private val titles: List<Int>,
    private val offset: Int,
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = pager.resources.getString(titles[position + offset])
    }
}
