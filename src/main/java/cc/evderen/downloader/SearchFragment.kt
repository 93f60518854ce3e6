/*
 * A search screen fragment that drives an AdvancedSearchFilterViewModel from a search view, a tab
 * layout with pager tabs and a video list. Submitting or clearing a query changes the view model's
 * query, results and paging state, and the fragment mirrors that state back into the views on
 * resume. It also locks the app bar against dragging, records clicked videos as recent before
 * opening details, and releases views and listeners on teardown.
 */
package cc.evderen.downloader

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.tv.TvFocus
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch

class SearchFragment : BaseFragment2<FragmentSearchBinding, AdvancedSearchFilterViewModel>(R.layout.fragment_search),
  TabLayout.OnTabSelectedListener,
  VideosView.ItemsListener,
  SearchDelegate.SearchDelegateProvider,
  SearchTabsFragment {

  override val viewModelClass get() = AdvancedSearchFilterViewModel::class.java

  override val tabCount get() = viewModel.tabTitles.size

  /**
   * Position 0 gets the combined results tab; any other position gets a media tab whose
   * MEDIA_TYPE_ARG equals that position, so position 2 passes 2.
   */
  override fun createTab(position: Int): Fragment =
    if (position == 0) SearchAllTabFragment() else MovieTvShowsTabFragment().apply { arguments = Bundle().apply { putInt("MEDIA_TYPE_ARG", position) } }

  override fun onTabReselected(tab: TabLayout.Tab?) {}

  override fun onTabUnselected(tab: TabLayout.Tab?) {}

  override fun getSearchDelegate(): SearchDelegate {
    return this
  }

  override val locale get() = LocaleManager.getLocale(resources).language

  override fun onSearchHidden() {

  }

  override fun onSearchShown() {

  }

  /**
   * Search is refreshed only when the query differs from the stored one, so resubmitting the same
   * text keeps the current results.
   */
  override fun onSearchSubmit(query: String?) {
    //reset focus after searching
    TvFocus.afterSearch(view)
    if (query != viewModel.searchQuery.value) {
      viewModel.refreshSearch(query = query)
    }
    //expand app bar
    binding.searchAppBarLayout.let { bar -> if (bar.height - bar.bottom != 0) if (isTelevision()) binding.searchAppBarLayout.setExpanded(true, true) }
  }

  /**
   * Only index 1 maps to itself; every other value, including 0, selects the tab at position 2.
   */
  override fun selectTab(tabIndex: Int) {
    if (tabIndex == 1)
      binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1), true)
    else
      binding.tabLayout.selectTab(binding.tabLayout.getTabAt(2), true)
  }

  /**
   * Returns true and resets the query, results, paging counters, filter, sort and selection only
   * when a non-blank query exists; a null or blank query leaves everything unchanged and returns
   * false.
   */
  override fun clearSearch(): Boolean {
    return if (viewModel.searchQuery.value?.isBlank() == false) {
      binding.searchAppBarLayout.setExpanded(true, true)
      viewModel.searchQuery.value = ""
      binding.searchView.setQuery("", false)
      viewModel.searchResults.postEmpty()
      viewModel.filterResults.postEmpty()
      viewModel.endReached = false
      viewModel.loadingMore = false
      viewModel.page = 0
      viewModel.offset = 0
      viewModel.state.value = viewModel.defaultState()
      viewModel.selectedFilter.value = 0
      viewModel.sortOrder.value = 0
      viewModel.searchText.value = ""
      viewModel.selectedPosition.value = 0
      true
    } else false
  }

  /**
   * A nonzero height minus bottom means the bar is scrolled: height 200 and bottom 120 give 80, so
   * it is expanded. An empty search view is then refilled from a non-blank stored query.
   */
  override fun onResume() {
    //expand app bar
    binding.searchAppBarLayout.let { bar -> if (bar.height - bar.bottom != 0) binding.searchAppBarLayout.setExpanded(true, true) }
    binding.searchView.apply {
      if (query?.isBlank() != false && viewModel.searchQuery.value?.isBlank() == false)
        setQuery(viewModel.searchQuery.value, false)
    }
    super.onResume()
  }

  override fun onRefresh() {
    viewModel.refreshSearch()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.initialize()
    // Falls back to a fresh behavior when the layout params carry none, and the result is written
    // back so the no-drag callback takes effect.
    fun Fragment.getBehavior(): AppBarLayout.Behavior? {
      return ((binding.searchAppBarLayout.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior ?: AppBarLayout.Behavior(context, null)) as? AppBarLayout.Behavior
    }
    getBehavior()?.apply { setDragCallback(object : AppBarLayout.Behavior.DragCallback() { override fun canDrag(appBarLayout: AppBarLayout) = false }) }.let { behavior -> (binding.searchAppBarLayout.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior = (behavior) }
    binding.videosView.itemsListener = this
    binding.tabLayout.addOnTabSelectedListener(this)
    binding.viewPager.setCurrentItem(viewModel.tabPosition, false)
  }

  override fun onDestroyView() {
    binding.videosView.release()
    binding.viewPager.adapter = null
    bindSearchListener(binding.searchView, null)
    super.onDestroyView()
  }

  override fun onDestroy() {
    if (isTelevision()) {
      viewModel.focusHelper.release()
    }
    super.onDestroy()
  }

  override fun onFilterSelected(filter: Int) {
    viewModel.refreshSearch(filter = filter)
  }

  override fun onTabSelected(tab: TabLayout.Tab?) {
    // A null tab is stored as position 0.
    viewModel.tabPosition = tab?.position ?: 0
  }

  /**
   * The video is saved as recent even when navigation is skipped. Navigation needs a clicked view
   * containing a thumbnail tagged VideoThumb.
   */
  override fun onVideoClicked(videoModel: VideoModel, view: View?) {
    viewModel.viewModelScope.launch { viewModel.insertRecent(videoModel) }
    if (view == null)
      return
    val imageView = view.findViewWithTag<SimpleDraweeView>("VideoThumb") ?: return
    findNavController().navigateToDetails(imageView, videoModel)
  }

  override fun onVideosLoaded(videos: List<VideoModel>?, startFromFirstPage: String?) {

  }

  override fun navigateToFilters() {
    findNavController().navigate(R.id.fragmentAdvanceSearch3, null, null, null)
  }
}
