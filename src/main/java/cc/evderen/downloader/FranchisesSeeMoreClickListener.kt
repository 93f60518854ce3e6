package cc.evderen.downloader

/**
 * The franchises row's see-more: opens the collections page.
 */
class FranchisesSeeMoreClickListener(val state: HomeState) : () -> Unit {
    override fun invoke() = state.openCollections()
}
