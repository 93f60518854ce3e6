/*
 * Loads two paged video lists for one category into two live-data holders, requested with page
 * values "1" and "2", and holds the sorting and language choices for the screen. Each list has its
 * own offset (nextPage, nextPage1) and its own done flag. A load call is skipped once its flag is
 * set. A login change clears both flags and offsets, reloads both lists and relaunches the sorting
 * coroutines.
 */
package cc.evderen.downloader

import androidx.lifecycle.viewModelScope
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.local.categories.NewCategoryItem
import cc.evderen.cinemana.ui.categories_fragment.SortingAscendingDescending
import cc.evderen.cinemana.ui.categories_fragment.SortingName
import cc.evderen.usermanagement.utils.LoginState
import kotlinx.coroutines.launch

class CategoryDetailsViewModel(
    val categoriesUseCases: VideoRepository,
    prefsManager: AppPreferences,
    loginStateObserver: LoginStateObserver
) : ViewModelBase<DownloadStatusView>(loginStateObserver) {

    var languagePosition = 0
    var sortingNamePosition = 0
    var sortingOrderPosition = 0
    var nextPage = 0
    var nextPage1 = 0
    /**
     * Set when a load returns fewer than 30 items, e.g. a first batch of 12
     * sets it and a batch of 30 leaves it clear. Only resetPaging clears it.
     */
    var nextPageFirstPage = false
    var nextPageSecondPage = false
    val firstPageLiveData = BaseLiveData<List<VideoModel>>(arrayListOf())
    val secondPageLiveData = BaseLiveData<List<VideoModel>>(arrayListOf())
    var categoryItem: NewCategoryItem? = NewCategoryItem()
    var itemId: String = ""
    var searchKey: String = ""
    var title: String = ""
    var selectedPagerIndex = 0
    var sortingLiveData = VideoInfoHolder<List<SortingName>>(arrayListOf())
    val ascendingLiveData = VideoInfoHolder<List<SortingAscendingDescending>>(emptyList())
    val languageLiveData = VideoInfoHolder<List<NewCategoryItem.NewLanguageItem>>(emptyList())

    /**
     * Sent as the last argument of every loadVideos call.
     */
    var sortingValue = "desc"
    var sortingName: SortingName = UPLOAD_SORT
    var sortingAscending: SortingAscendingDescending = DESCENDING_ORDER

    /**
     * Paging is reset first so both done flags are clear and offsets are 0; otherwise a list that
     * had finished would skip its reload.
     */
    override fun onLoginStateChanged(loginState: LoginState) {
        resetPaging()
        loadFirstPage()
        loadSecondPage()
        loadBothPages()
    }

    fun loadBothPages() {
        viewModelScope.launch { sortingNameCoroutine() }
        viewModelScope.launch { ascendingDescendingCoroutine() }
    }

    fun loadFirstPage() {
        if (nextPageFirstPage) return
        // Posts the loading state with the current items, so they are kept during the load.
        firstPageLiveData.postLoading(firstPageLiveData.getData())
        launchRequest(
            request = categoriesUseCases.loadVideos(
                categoryItem?.catNb ?: "",
                "1",
                searchKey,
                nextPage,
                sortingValue
            ),
            onSuccess = { newItems ->
                if (nextPage == 0) firstPageLiveData.setValue(Resource(Resource.Status.SUCCESS, newItems))
                else firstPageLiveData.appendData(newItems)
                // fewer than 30 items means there is nothing more to load
                if ((newItems?.size ?: 0) < 30) nextPageFirstPage = true
                if (firstPageLiveData.getData().isNullOrEmpty()) {
                    // An empty result posts the empty state and also calls the view; the second
                    // list only posts.
                    firstPageLiveData.postEmpty()
                    view.onLoadStarted()
                }
            },
            onError = firstPageLiveData::setError
        )
    }

    fun loadSecondPage() {
        if (nextPageSecondPage) return
        secondPageLiveData.postLoading(secondPageLiveData.getData())
        launchRequest(
            request = categoriesUseCases.loadVideos(
                categoryItem?.catNb ?: "",
                "2",
                searchKey,
                nextPage1,
                sortingValue
            ),
            onSuccess = { newItems ->
                if (nextPage1 == 0) secondPageLiveData.setValue(Resource(Resource.Status.SUCCESS, newItems))
                else secondPageLiveData.appendData(newItems)
                // fewer than 30 items means there is nothing more to load
                if ((newItems?.size ?: 0) < 30) nextPageSecondPage = true
                if (secondPageLiveData.getData().isNullOrEmpty()) {
                    secondPageLiveData.postEmpty()
                }
            },
            onError = secondPageLiveData::setError
        )
    }

    fun resetPaging() {
        nextPageSecondPage = false
        nextPage1 = 0
        nextPageFirstPage = false
        nextPage = 0
        // Empties the data of each current value in place; a holder with no value yet is left
        // unchanged.
        (firstPageLiveData.getValue()?.data as? MutableList)?.clear()
        (secondPageLiveData.getValue()?.data as? MutableList)?.clear()
    }

    suspend fun sortingNameCoroutine() = CreateSortingNamesListContinuation(this)()

    suspend fun ascendingDescendingCoroutine() = AscendingDescendingCoroutine(this).invokeSuspend()
}
