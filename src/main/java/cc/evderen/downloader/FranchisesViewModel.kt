package cc.evderen.downloader

/**
 * The franchises row's view model: its see-more opens the collections page through the home
 * screen (the navigator).
 */
class FranchisesViewModel : ViewModelStore<HomeState>() {
    fun onSeeMoreFranchisesClicked() = getNavigator().openCollections()
}
