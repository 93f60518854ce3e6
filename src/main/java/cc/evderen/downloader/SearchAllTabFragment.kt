/*
 * Search tab that shows two result lists and forwards taps on any item to the parent
 * SearchFragment. It registers itself as the item listener of both lists, and its buttons switch
 * the parent to another tab. The parent must be a SearchFragment, or the casts throw
 * ClassCastException.
 */
package cc.evderen.downloader

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel

internal class SearchAllTabFragment :
    BaseFragment2<FragmentSearchAllTabBinding, AdvancedSearchFilterViewModel>(R.layout.fragment_search_all_tab),
    VideoActionHandler {

    /**
     * Both lists are cleared before the base class tears the view down.
     */
    override fun onDestroyView() {
        (binding as FragmentSearchAllTabBinding).firstList.clear()
        (binding as FragmentSearchAllTabBinding).secondList.clear()
        super.onDestroyView()
    }

    /**
     * This is reached from both lists, because this fragment is registered as their items
     * listener.
     */
    override fun onItemClick(videoModel: VideoModel, view: View?) {
        (requireParentFragment() as SearchFragment).onVideoClicked(videoModel, view)
    }

    override val viewModelClass: Class<AdvancedSearchFilterViewModel> get() =
        AdvancedSearchFilterViewModel::class.java

    override fun getHostParent(): Fragment = requireParentFragment() as SearchFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as FragmentSearchAllTabBinding).firstList.setItemsListener(this)

        (binding as FragmentSearchAllTabBinding).secondList.setItemsListener(this)
        // "See all" opens the movies tab (1) or the series tab (2).
        (binding as FragmentSearchAllTabBinding).firstButton.setOnClickListener { (requireParentFragment() as SearchFragment).selectTab(1) }
        (binding as FragmentSearchAllTabBinding).secondButton.setOnClickListener { (requireParentFragment() as SearchFragment).selectTab(2) }
    }
}
