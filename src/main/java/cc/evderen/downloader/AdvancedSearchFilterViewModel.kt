package cc.evderen.downloader

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.remote.CategoryApi
import java.util.Calendar

/** The search screen's view model under the name its add-to-recents step uses. */
typealias SearchViewModel = AdvancedSearchFilterViewModel

/**
 * The search screen and its filter sheet: the query, the filters (type, year range, minimum rating,
 * text), the movie (primary) and series (secondary) results, paged 0-based, and the recent searches.
 */
class AdvancedSearchFilterViewModel(
    val searchRepository: SearchRepository,
    private val api: ApiServices,
) : BaseViewModel<FilterNavigator>() {

    val query = MutableLiveData("")
    val searchQuery: MutableLiveData<String> get() = query

    val primaryResults: LiveDataRef<List<VideoModel>> = MutableLiveData()
    val secondaryResults: LiveDataRef<List<VideoModel>> = MutableLiveData()
    val searchResults: LiveDataRef<List<VideoModel>> get() = primaryResults
    val filterResults: LiveDataRef<List<VideoModel>> get() = secondaryResults

    /** Recent searches, newest first. */
    val recentSearches: LiveData<Resource<List<VideoModel>>> =
        Transformations.map(searchRepository.searchDao.getAll()) { VideoMapper.SEARCH_RESULTS.toVideoModels(it) }

    /** The tabs: all, movies, series. */
    val tabTitles: List<Int> = listOf(R.string.txt_all_adv, R.string.txt_movies, R.string.txt_tv_shows)
    var tabPosition = 0

    // Filters
    val maxYear = Calendar.getInstance()[Calendar.YEAR]
    val years: LiveData<List<String>> = MutableLiveData((1900..maxYear).map { it.toString() })
    val fromYear = MutableLiveData("1900")
    val toYear = MutableLiveData(maxYear.toString())
    /** 0 every type, 1 movies, 2 series. */
    val selectedType = MutableLiveData(0)
    val rating = MutableLiveData(0)
    val searchText = MutableLiveData("")
    val activeFilterCount = MutableLiveData(0)
    val filterType: LiveData<Int> get() = activeFilterCount
    val selectedFilter = MutableLiveData(0)
    val sortOrder = MutableLiveData(0)
    val selectedPosition = MutableLiveData(0)
    val categories: LiveDataRef<List<CategoryApi>> = MutableLiveData()

    // Paging
    var page = 0
    var offset = 0
    var endReached = false
    var loadingMore = false
    val state = MutableLiveData(defaultState())
    var isEmptyResult = false
    val resultLiveData: LiveDataRef<List<VideoModel>> get() = primaryResults

    fun defaultState(): Resource.Status = Resource.Status.EMPTY

    fun initialize() {
        if (primaryResults.value == null) primaryResults.postEmpty()
        if (secondaryResults.value == null) secondaryResults.postEmpty()
    }

    fun loadCategories() {
        api.all().wrapAsResultObservable().subscribeWithCallbacks({ categories.postSuccess(it) })
    }

    /** Stores a new query or sort filter and searches again from the first page. */
    fun refreshSearch(query: String? = this.query.value, filter: Int? = selectedFilter.value) {
        this.query.value = query ?: ""
        selectedFilter.value = filter ?: 0
        search()
    }

    /**
     * Searches movies and series for the current query and filters, first page. A blank query
     * empties both result lists.
     */
    fun search() {
        page = 0
        offset = 0
        endReached = false
        isEmptyResult = false
        val q = query.value
        if (q.isNullOrBlank()) {
            primaryResults.postEmpty()
            secondaryResults.postEmpty()
            return
        }
        val type = selectedType.value ?: 0
        if (type == 2) primaryResults.postEmpty() else load(q, "1", primaryResults)
        if (type == 1) secondaryResults.postEmpty() else load(q, "2", secondaryResults)
    }

    private fun load(q: String, kind: String, target: LiveDataRef<List<VideoModel>>) {
        target.postLoading(null)
        val sort = if (selectedFilter.value == 0) "-1" else selectedFilter.value.toString()
        searchRepository.searchVideos(q, null, kind, sort, 0, "${fromYear.value},${toYear.value}", page)
            .subscribeWithCallbacks({ found ->
                val minRating = rating.value ?: 0
                val text = searchText.value?.trim().orEmpty()
                val videos = found.data.orEmpty().filter {
                    (it.rate.toFloatOrNull() ?: 0f) >= minRating && (text.isEmpty() || it.stars.contains(text, true))
                }
                if (videos.isEmpty()) {
                    isEmptyResult = true
                    target.postEmpty()
                } else target.postSuccess(videos)
            }, { target.postError(it) })
    }

    /** Adds the opened video to the recent searches. */
    suspend fun insertRecent(videoModel: VideoModel) = AddToRecentsCoroutine(this, videoModel).run()
}
