package cc.evderen.downloader

import androidx.databinding.ViewDataBinding
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.home_page.FranchiseItem

/**
 * Franchise cards: style 1 shows them as wide cards, any other style as plain cards.
 */
class FranchisesAdapter(private val style: Int, listener: FranchiseClickListener) :
    BindingListAdapter<FranchiseItem, ViewDataBinding>(emptyList(), listener) {

    override fun getLayoutId(viewType: Int): Int =
        if (style == 1) R.layout.item_franchise_large else R.layout.item_franchise
}
