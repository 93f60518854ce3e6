package cc.evderen.downloader

import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.home_page.FranchiseItem

/**
 * The home page's franchise cards; a tap on a card goes to the listener.
 */
class HomeFranchisesAdapter(listener: FranchiseClickListener) :
    BindingListAdapter<FranchiseItem, ItemFranchiseBinding>(emptyList(), listener) {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_franchise
}
