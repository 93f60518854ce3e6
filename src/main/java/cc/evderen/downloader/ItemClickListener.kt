package cc.evderen.downloader

/**
 * Listener of a season's episode list on the details page (fragment_internal_season): the
 * show-more button calls onConfirm.
 */
interface ItemClickListener {
    fun onConfirm()
}
