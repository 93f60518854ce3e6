package cc.evderen.downloader

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import cc.evderen.cinemana.ui.home_fragment.WideVerticalVideosView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout

/**
 * The views and variables of fragment_search: the search box in the app bar, the filter button,
 * the result tabs and their pager, and the recent searches list.
 */
abstract class FragmentSearchBindingBase(
    component: DataBindingComponent?, root: View, localFieldCount: Int,
    @JvmField val imageView5: AppCompatImageView,
    @JvmField val settingsButton: MaterialButton,
    @JvmField val searchAppBarLayout: AppBarLayout,
    @JvmField val resultsRecycler: WideVerticalVideosView,
    @JvmField val rootView: CoordinatorLayout,
    @JvmField val searchView: SearchView,
    @JvmField val pagerView: ViewPager2,
    @JvmField val tabsView: TabLayout,
) : ViewDataBinding(component, root, localFieldCount) {

    /** The screen's navigator (variable 16). */
    @JvmField
    protected var mFilterNavigator: FilterNavigator? = null

    /** The search view model (variable 38). */
    @JvmField
    protected var mViewModel: AdvancedSearchFilterViewModel? = null

    val videosView: WideVerticalVideosView get() = resultsRecycler
    val viewPager: ViewPager2 get() = pagerView
    val tabLayout: TabLayout get() = tabsView

    fun getFilterNavigator(): FilterNavigator? = mFilterNavigator

    fun getViewModel(): AdvancedSearchFilterViewModel? = mViewModel
}
