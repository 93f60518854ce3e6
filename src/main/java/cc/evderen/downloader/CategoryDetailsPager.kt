package cc.evderen.downloader

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.categories.NewCategoryItem
import com.google.android.material.tabs.TabLayoutMediator

/** A click on a category row of the categories list. */
interface CategoryClickListener : ItemBinder<NewCategoryItem> {
    fun onCategoryClick(item: NewCategoryItem)
}

/** A pull-to-refresh or retry of a list screen. */
interface RefreshListener {
    fun onRefresh()
}

/**
 * The category details screen as its view model and pages call it: filter choices, the next page of a
 * tab's list, and the option labels (fetchStatusText reads them through string()).
 */
interface CategoryDetailsListener : DownloadStatusView, RefreshListener {
    fun selectDetailsTab()

    fun <T> onFilterSelected(option: T, position: Int)

    fun onPageChanged(page: Int)

    suspend fun string(stringRes: Int): String

    override suspend fun fetchStatusText(state: Int): String = string(state)

    override fun onLoadStarted() = Unit

    override fun onProgressChanged(progress: Int) = Unit

    override fun <T> showItemState(item: T, state: Int) = Unit
}

/** The category details screen hosts the movies and series pages. */
typealias HostFragment = CategoryDetailsFragment

/** The movies tab is pager index 0. */
fun isFirstPage(index: Int) = index == 0

/**
 * Fills the details pager with the movies (MEDIA_TYPE_ARG 0) and series (1) pages, titles the tabs, keeps
 * the selected index in the view model, and turns swiping between pages on or off; page, when given, is shown.
 */
fun CategoryDetailsFragment.setViewPagerSwipeListeners(swipe: Boolean, page: Int?) {
    val pager = binding.viewPager
    pager.adapter = object : FragmentStateAdapter(this) {
        override fun getItemCount() = 2

        override fun createFragment(position: Int): Fragment = CategoryMoviesTvShowsFragment().apply {
            arguments = androidx.core.os.bundleOf("MEDIA_TYPE_ARG" to position)
        }
    }
    pager.isUserInputEnabled = swipe
    TabLayoutMediator(binding.tabLayout, pager) { tab, position ->
        tab.setText(if (position == 0) R.string.movies_txt else R.string.series_txt)
    }.attach()
    pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.selectedPagerIndex = position
        }
    })
    if (page != null) pager.currentItem = page
}

/** The categories list's action 2201 to the category details page (2102). */
object CategoryDetailsActionSetup : (androidx.navigation.NavActionBuilder) -> Unit {
    override fun invoke(action: androidx.navigation.NavActionBuilder) {
        action.destinationId = 2102
    }
}

/** The category details page's argument: the category opened. */
object CategoryItemArgumentSetup : (androidx.navigation.NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: androidx.navigation.NavArgumentBuilder) {
        navArgument.type = androidx.navigation.NavType.ParcelableType(NewCategoryItem::class.java)
        navArgument.nullable = true
    }
}

typealias VideoItemListener = VideoActionHandler
