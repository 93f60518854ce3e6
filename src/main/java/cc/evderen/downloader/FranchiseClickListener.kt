package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.home_page.FranchiseItem

/**
 * Receives clicks on a franchise card.
 */
interface FranchiseClickListener : ItemBinder<FranchiseItem> {
    fun onFranchiseClick(franchiseItem: FranchiseItem)
}
