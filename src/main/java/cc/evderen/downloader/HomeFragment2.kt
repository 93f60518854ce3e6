/*
 * Shows the home page list and turns its callbacks into navigation: groups, franchises, sections
 * and collections open listing screens, while videos open the player or details screen from their
 * thumbnail. The adapter is built once, attached in each onViewCreated and detached in
 * onDestroyView. On resume, the view model's syncOnResume runs and the home page reloads after it
 * ends; show-more and collections read the current homeItemsLiveData value.
 */
package cc.evderen.downloader

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.local.home_page.FranchiseItem
import cc.evderen.cinemana.domain.models.local.home_page.VideosGroup
import cc.evderen.cinemana.ui.home_activity.HomeActivity
import cc.evderen.cinemana.ui.home_fragment.HomeItem
import cc.evderen.cinemana.ui.home_fragment.ShowMorePageDataType
import com.facebook.drawee.view.SimpleDraweeView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeFragment2 : BaseFragment2<FragmentHomeBinding, HomeViewModel>(R.layout.fragment_home), HomeState {
    var helper: HomeFragmentHelper? = HomeFragmentHelper(this)
    /**
     * Outlives the view, so every recreated view reuses it until onDestroy.
     */
    var adapter: HomeAdapter? = null

    override val viewModelClass: Class<HomeViewModel>
        get() = HomeViewModel::class.java

    override val listener: MessageSink get() = this

    override fun onGroupClick(group: VideosGroup) {
        // Only a hasPagination value of 1 enables paging.
        findNavController().navigateToShowMore(
            ShowMorePageDataType.Dynamic.Group(group.title, group.groupsID, group.hasPagination == 1),
        )
    }

    override fun onFranchiseClick(item: FranchiseItem) {
        findNavController().navigateToShowMore(ShowMorePageDataType.Dynamic.Franchise(item.displayName, item.id))
    }

    override fun openPlayer(videoModel: VideoModel, view: View?) {
        // Returns without navigating when no view is given or none tagged VideoThumb is found.
        val draweeView = view?.findViewWithTag<SimpleDraweeView>("VideoThumb") ?: return
        findNavController().navigateToPlayer(draweeView, videoModel, bundleOf("LAUNCH_PLAYER_ARG" to true))
    }

    override fun handleStatusAndFinish(status: ServiceStatus) {
        // Handled while the fragment is still attached, as requireContext needs a context.
        handleServiceStatus(requireContext(), status)
        requireActivity().finish()
    }

    override fun showServiceBanner(status: ServiceStatus.ComponentStatus.DegradedStatus) {
        (activity as? HomeActivity)?.let { homeActivity ->
            homeActivity.binding?.apply {
                serviceDownText.text = homeActivity.getString(status.messageRes)
                serviceDownBanner.show()
                // Starts the banner 1000 pixels above its place, then slides it down over 800 ms.
                serviceDownBanner.translationY = -1000f
                serviceDownBanner.animate()
                    .translationY(0f)
                    .setDuration(800)
                    .start()
            }
        }
    }

    override fun openVideoDetails(videoModel: VideoModel, view: View?) {
        val draweeView = view?.findViewWithTag<SimpleDraweeView>("VideoThumb") ?: return
        findNavController().navigateToDetails(draweeView, videoModel)
    }

    override fun scrollToTopIfIdle() {
        // Skipped while the user drags the list or the UI is not active.
        if (binding.homePageMainRecycler.scrollState != RecyclerView.SCROLL_STATE_DRAGGING && isUiActive(this@HomeFragment2))
            binding.homePageMainRecycler.q0(ITEM_INDEX)
    }

    override fun refreshContent() {
        viewModel().loadHomePage()
    }

    /** Drops the helper and adapter references. */
    override fun onDestroy() {
        helper = null
        adapter = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Detaching unregisters the recycler from the retained adapter before the next view reuses
        // it.
        binding.homePageMainRecycler.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (isUiActive(this@HomeFragment2)) {
            val homeViewModel = viewModel()
            val job = homeViewModel.scope().launch { homeViewModel.syncOnResume() }
            job.invokeOnCompletion {
                // Runs on completion for any reason; the refresh moves to the main dispatcher and
                // rechecks UI activity, which may have changed during the sync.
                CoroutineScope(lifecycleScope.coroutineContext + Dispatchers.Main).launch {
                    if (isUiActive(this@HomeFragment2)) refreshContent()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the list from being announced as a live region and hides the loader subtree from
        // accessibility services.
        binding.homePageMainRecycler.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_NONE
        binding.homeLoader.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        handleWidgetInvalidation(isFromHome = true)
        if (adapter == null) {
            adapter = HomeAdapter(this)
        }
        binding.homePageMainRecycler.adapter = adapter
        binding.homePageMainRecycler.wrapAdapter()
    }

    override fun showMessage(id: Int) {
        super<BaseFragment2>.showMessage(id)
    }

    override fun showMoreForSection(items: List<VideoModel>?, title: String?) {
        val model = viewModel().homeItemsLiveData.value
        // Matches on the first video's listId; if items is null or empty, a section with no videos
        // also matches, both sides being null.
        val section: HomeItem.Horizontal? = model?.horizontalItems.orEmpty()
            .find { section -> section.videos.getOrNull(ITEM_INDEX)?.listId == items?.getOrNull(ITEM_INDEX)?.listId }
        // Only recently added sections open as the given fixed list; everything else, including no
        // match, opens a group keyed by the first item's listId.
        when (section) {
            is HomeItem.Horizontal.RecentlyAdded -> findNavController().navigateToShowMore(
                ShowMorePageDataType.Fixed.VideosList(
                    title.orEmpty(),
                    items.orEmpty(),
                ),
            )

            else -> findNavController().navigateToShowMore(
                ShowMorePageDataType.Dynamic.Group(
                    title.orEmpty(),
                    items?.getOrNull(ITEM_INDEX)?.listId.orEmpty(),
                    section != null && section.hasPagination == 1,
                ),
            )
        }
    }

    override fun openCollections() {
        val model = viewModel().homeItemsLiveData.value
        // An empty array when home data or franchises are not loaded yet.
        val collectionList = model?.franchises?.franchises?.toTypedArray().orEmpty()
        val args = bundleOf("COLLECTIONS_ARG" to collectionList)
        findNavController().navigate(1103, args, null, null)
    }

    companion object {
        /**
         * Index of the first element, used to match sections and passed by scrollToTopIfIdle.
         */
        const val ITEM_INDEX = 0
    }
}
