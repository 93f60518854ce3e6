package cc.evderen.downloader

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cc.evderen.cinemana.domain.models.local.VideoModel
import java.util.Calendar

/** The search screen's view model under the name its add-to-recents step uses. */
typealias SearchViewModel = AdvancedSearchFilterViewModel

/**
 * The search view model as the search screen, its tabs and its filter sheet see it: the query, the
 * filters (category, year range, minimum rating, text), the movie (primary) and series (secondary)
 * results and the recent searches, under the names they use for VideoDetailsViewModel's members.
 */
class AdvancedSearchFilterViewModel(
    val searchRepository: SearchRepository,
    prefsManager: AppPreferences,
) : VideoDetailsViewModel(searchRepository, prefsManager) {

    val query: MutableLiveData<String> get() = lastQuery
    val searchQuery: MutableLiveData<String> get() = lastQuery

    val primaryResults: LiveDataRef<List<VideoModel>> get() = movieResults
    val secondaryResults: LiveDataRef<List<VideoModel>> get() = seriesResults
    val searchResults: LiveDataRef<List<VideoModel>> get() = movieResults
    val filterResults: LiveDataRef<List<VideoModel>> get() = seriesResults
    val resultLiveData: LiveDataRef<List<VideoModel>> get() = movieResults

    /** Recent searches, newest first. */
    val recentSearches: LiveData<Resource<List<VideoModel>>> get() = combinedResults

    /** The tabs: all, movies, series. */
    val tabTitles: List<Int> get() = filterTitleResIds
    var tabPosition = 0

    // Filters
    val maxYear = Calendar.getInstance()[Calendar.YEAR]
    val years: LiveData<Array<String>> get() = yearOptions
    val fromYear: MutableLiveData<String> get() = yearFrom
    val toYear: MutableLiveData<String> get() = yearTo
    /** The index of the chosen category (0 is "All"). */
    val selectedType: MutableLiveData<Int> get() = selectedCategoryIndex
    val rating = MutableLiveData(0)
    val searchText = MutableLiveData("")
    val activeFilterCount = MutableLiveData(0)
    /** What the filter button shows: the number of active filters. */
    val filterType: LiveData<Int> get() = activeFilterCount
    val selectedFilter: MutableLiveData<Int> get() = sortType
    val sortOrder: MutableLiveData<Int> get() = orderType
    val selectedPosition = MutableLiveData(0)

    // Paging
    var page = 0
    var offset = 0
    var endReached = false
    var loadingMore = false
    val state = MutableLiveData(defaultState())
    var isEmptyResult = false

    /** On TV: the search result view that last had the focus. */
    val focusHelper = SearchFocusHelper()

    fun defaultState(): Resource.Status = Resource.Status.EMPTY

    /** Starts both result lists EMPTY. */
    fun initialize() {
        if (movieResults.value == null) movieResults.value = Resource(Resource.Status.EMPTY, null)
        if (seriesResults.value == null) seriesResults.value = Resource(Resource.Status.EMPTY, null)
    }

    /** The filter's minimum rating and text go with each search. */
    override fun search(query: String?, category: Int?) {
        searchRepository.rating = rating.value ?: 0
        searchRepository.text = searchText.value
        super.search(query, category)
    }

    /** Stores a new query or sort filter and searches again from the first page. */
    fun refreshSearch(query: String? = lastQuery.value, filter: Int? = sortType.value) {
        sortType.value = filter ?: 0
        search(query)
    }

    /** Adds the opened video to the recent searches. */
    suspend fun insertRecent(videoModel: VideoModel) = AddToRecentsCoroutine(this, videoModel).run()
}

/** A result row of the advanced search: a video. */
typealias FragmentModel = VideoModel

/** Keeps the search result view that last had the focus on TV, until released. */
class SearchFocusHelper {
    var focusedView: java.lang.ref.WeakReference<android.view.View>? = null

    fun release() {
        focusedView = null
    }
}
