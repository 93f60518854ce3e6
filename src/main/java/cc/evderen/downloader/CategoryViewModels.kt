package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.categories.NewCategoryItem
import cc.evderen.usermanagement.utils.LoginState

/** The category details screen's movies/series pages share its CategoryDetailsViewModel. */
typealias CategoryViewModel = CategoryDetailsViewModel

/** The categories list screen's view model: the categories, loaded when the user signs in or out (and first). */
class CategoriesViewModel(
    val categoriesUseCases: VideoRepository,
    loginStateObserver: LoginStateObserver
) : ViewModelBase<RefreshListener>(loginStateObserver) {
    val categoriesLiveData = BaseLiveData<List<NewCategoryItem>>(arrayListOf())

    override fun onLoginStateChanged(loginState: LoginState) = refresh()

    /** Loads the list of categories. */
    fun refresh() {
        categoriesLiveData.setLoading()
        launchRequest(
            request = categoriesUseCases.loadCategories(),
            onSuccess = { categoriesLiveData.value = Resource(Resource.Status.SUCCESS, it) },
            onError = categoriesLiveData::setError
        )
    }
}
