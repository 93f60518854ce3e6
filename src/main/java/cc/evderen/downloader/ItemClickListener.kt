package cc.evderen.downloader

/**
 * Listener of a season's episode list on the details page (fragment_internal_season): the
 * show-more button calls onConfirm.
 */
interface ItemClickListener {
    fun onConfirm()

    companion object {
        /** The subscriptions page's swipe on a row: ends the subscription at that position. */
        operator fun invoke(fragment: SubscriptionsFragment): (Int) -> Unit = { position -> fragment.viewModel.unsubscribe(position) }
    }
}
