/*
 * Lists the franchises passed in the fragment's arguments and opens a show-more page for the one
 * clicked. onCreateView inflates the layout, attaches an adapter that reports clicks back to this
 * fragment, and submits the array. onFranchiseClick navigates with the franchise's display name
 * and id.
 */
package cc.evderen.downloader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.home_page.FranchiseItem
import cc.evderen.cinemana.ui.home_fragment.ShowMorePageDataType

/**
 * Every franchise of the home page (its COLLECTIONS_ARG argument) as wide cards; a card opens the
 * franchise's videos.
 */
class CollectionsFragment : Fragment(), FranchiseClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BindingInflater.inflate<FragmentFranchisesBinding>(inflater, R.layout.fragment_franchises, container, false)
        val adapter = FranchisesAdapter(1, this)
        binding.franchisesRecycler.adapter = adapter
        // With no such argument, orEmpty gives an empty array and no cards show; entries that are
        // not FranchiseItem are dropped by the filter below.
        @Suppress("DEPRECATION")
        val collections = arguments?.getParcelableArray("COLLECTIONS_ARG").orEmpty()
        adapter.submitList(collections.filterIsInstance<FranchiseItem>())
        return binding.root
    }

    override fun onFranchiseClick(franchiseItem: FranchiseItem) {
        findNavController().navigateToShowMore(
            ShowMorePageDataType.Dynamic.Franchise(franchiseItem.displayName, franchiseItem.id)
        )
    }
}
