/*
 * Holds the search screen's filter state and runs paged movie and series searches through the
 * repository, publishing the results into two LiveDataRef holders. loadCategories fetches the
 * category list once and puts an "All" entry at its front. search reads the selected category from
 * that list by selectedCategoryIndex, so categories must be loaded before searching. A null
 * category starts fresh first-page searches for both lists, while a non-null category fetches the
 * next movie or series page; page counters and exhausted flags are kept across calls.
 */
package cc.evderen.downloader

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.SearchCategory as NewCategoryItem
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar

open class VideoDetailsViewModel(
    private val searchUseCases: SearchRepository,
    prefsManager: AppPreferences,
) : BaseViewModel<SearchNavigator>() {

    private var disposables2 = CompositeDisposable()

    /**
     * Read once at construction; it is the last year in yearOptions and the default value of
     * yearTo.
     */
    private val currentYear = Calendar.getInstance()[Calendar.YEAR]

    val selectedGenre = VideoInfoHolder("")

    val selectedCategoryIndex = VideoInfoHolder(0)

    val sortType = VideoInfoHolder(0)

    val orderType = VideoInfoHolder(0)

    val filterTitleResIds = arrayListOf(
        R.string.txt_all_adv,
        R.string.txt_movies,
        R.string.txt_tv_shows
    )

    val yearOptions: VideoInfoHolder<Array<String>> = VideoInfoHolder(
        buildYearOptions()
    )

    val yearFrom = VideoInfoHolder("1900")

    val yearTo = VideoInfoHolder(currentYear.toString())

    /**
     * Returns every year from 1900 through currentYear as strings in ascending order, so with
     * currentYear C there are C - 1899 entries. It runs while yearOptions is initialised, so
     * currentYear must stay declared above yearOptions.
     */
    fun buildYearOptions(): Array<String> {
        val years = ArrayList<String>().also {
            it.add("1900")
        }

        for (year in 1901..currentYear)
            years.add(year.toString())

        return years.toTypedArray()
    }

    val lastQuery = VideoInfoHolder("")

    val categories: LiveDataRef<List<NewCategoryItem>> = LiveDataRef(null)

    val movieResults: LiveDataRef<List<VideoModel>> = LiveDataRef(null)

    val seriesResults: LiveDataRef<List<VideoModel>> = LiveDataRef(null)

    /**
     * Merges movieResults and seriesResults into one source, tagging the movie observer 0 and the
     * series observer 1.
     */
    private val combinedSource: MediatorLiveData<Any> by lazy {
        MediatorLiveData<Any>().also {
            it.addSource(movieResults, ResultsSourceObserver(this, it, 0))
            it.addSource(seriesResults, ResultsSourceObserver(this, it, 1))
        }
    }

    val combinedResults: LiveData<Resource<List<VideoModel>>> = Transformations.map(
        searchUseCases.localSource.getAll(), ResourceMapping.INSTANCE
    )

    /**
     * Reading combinedSource here forces its lazy setup during construction, so both result
     * holders are observed from the start.
     */
    val resultCounts: LiveData<IntArray> = Transformations.map(
        MediatorLiveData<Any>().also { it.addSource(combinedSource, MediatorSourceObserver(it)) },
        CountsMapping.INSTANCE
    )

    /**
     * Fetches only while categories has no data; a repeat call after a successful load does
     * nothing.
     */
    fun loadCategories() {
        if (categories.getData() == null) {
            val lastOrder = searchUseCases.prefs.isFilterEnabled()
            subscribe(
                applySchedulers(
                    searchUseCases.api.all().map(CategoryListMapper(searchUseCases, lastOrder))
                ),
                { list: MutableList<NewCategoryItem>? ->
                    if (list != null) {
                        // A language of "en" gets the English title and any other language gets
                        // the Arabic one.
                        for (item in list) {
                            if (getNavigator().getLanguage() == "en")
                                item.setDisplayTitle(item.englishTitle)
                            else
                                item.setDisplayTitle(item.arabicTitle)
                        }
                    }

                    val title = if (getNavigator().getLanguage() == "en") "All" else "\u0627\u0644\u0643\u0644"

                    // Leading "All" entry with category id "-1"
                    val allItem = NewCategoryItem(
                        id = -1, arabicTitle = "\u0627\u0644\u0643\u0644", englishTitle = "All",
                        categoryId = "-1", displayTitle = title
                    )

                    // The "All" entry goes in at index 0, so a selectedCategoryIndex of 0 yields
                    // category id "-1". A null list leaves categories null, and the next call
                    // fetches again.
                    list?.add(0, allItem)

                    categories.setData(list)
                }
            )
        }
    }

    var moviesExhausted = false

    var seriesExhausted = false

    private var moviesPage = 0

    private var seriesPage = 0

    open fun search(
        query: String? = lastQuery.value,
        category: Int? = null
    ) {
        // Stored before the blank check, so a blank query is remembered too; a call with no
        // arguments repeats the last query.
        lastQuery.value = query

        // A blank query empties both holders and notifies observers. If a holder's value is null,
        // the ?. calls skip the change but the notify call still runs.
        if (query.isNullOrBlank()) {
            movieResults.value = movieResults.value?.let { Resource(it.status, null) }

            movieResults.value?.status = Resource.Status.EMPTY

            movieResults.notifyChanged()

            seriesResults.value = seriesResults.value?.let { Resource(it.status, null) }

            seriesResults.value?.status = Resource.Status.EMPTY

            seriesResults.notifyChanged()

            return
        }

        // Category 1 pages the movies list, any other value pages the series list
        when (category) {
            // The counters move before the null check below. A null category advances seriesPage
            // here, and the reset below sets it back to 0.
            1 -> {
                if (!moviesExhausted && !movieResults.isLoading())
                    moviesPage += 1
            }
            else -> {
                if (!seriesExhausted && !seriesResults.isLoading())
                    seriesPage += 1
            }
        }

        if (category == null) {
            moviesExhausted = false

            seriesExhausted = false

            moviesPage = 0

            seriesPage = 0

            if (disposables2.isDisposed)
                disposables2 = CompositeDisposable()

            // Both holders are set to loading before either request starts.
            seriesResults.postLoading(null)

            movieResults.postLoading(null)

            val genre = selectedGenre.value

            val selectedCategory = categories.getItemAt(selectedCategoryIndex.value!!)

            // Requests the first page (0). The year range is sent as "from,to", for example
            // "1900,<current year>" with the default values.
            execute(
                wrapAsResultObservable(
                    searchUseCases.search(
                        query, genre, "movies", selectedCategory?.categoryId, sortType.value,
                        "${yearFrom.value},${yearTo.value}", 0
                    )
                ),
                MoviesFirstPageSuccess(this),
                MoviesFirstPageError(this)
            ).addTo(disposables2)

            val seriesGenre = selectedGenre.value

            val seriesCategory = categories.getItemAt(selectedCategoryIndex.value!!)

            execute(
                wrapAsResultObservable(
                    searchUseCases.search(
                        query, seriesGenre, "series", seriesCategory?.categoryId, sortType.value,
                        "${yearFrom.value},${yearTo.value}", 0
                    )
                ),
                SeriesFirstPageSuccess(this),
                SeriesFirstPageError(this)
            ).addTo(disposables2)

        } else when {
            // The exhausted and loading checks keep a second request for the same movie page from
            // being sent.
            category == 1 && !moviesExhausted && !movieResults.isLoading() -> {
                movieResults.postLoading(null)

                val genre = selectedGenre.value

                val selectedCategory = categories.getItemAt(selectedCategoryIndex.value!!)

                execute(
                    wrapAsResultObservable(
                        searchUseCases.search(
                            query, genre, "movies", selectedCategory?.categoryId, sortType.value,
                            "${yearFrom.value},${yearTo.value}", moviesPage
                        )
                    ),
                    MoviesNextPageSuccess(this),
                    MoviesNextPageError(this)
                ).addTo(disposables2)
            }
            !seriesExhausted && !seriesResults.isLoading() -> {
                // seriesPage was already advanced above for this call.
                seriesResults.postLoading(null)

                val genre = selectedGenre.value

                val selectedCategory = categories.getItemAt(selectedCategoryIndex.value!!)

                execute(
                    wrapAsResultObservable(
                        searchUseCases.search(
                            query, genre, "series", selectedCategory?.categoryId, sortType.value,
                            "${yearFrom.value},${yearTo.value}", seriesPage
                        )
                    ),
                    SeriesNextPageSuccess(this),
                    SeriesNextPageError(this)
                ).addTo(disposables2)
            }
        }
    }

    var retryCount = 0

    /** Set once a list result came back empty. */
    var hasEmptyResult = false

    /** The result list a ListResultCallback fills. */
    val listLiveData: LiveDataRef<List<VideoModel>> get() = movieResults

    companion object {
        @JvmStatic
        fun averageRating(
            viewModel: VideoDetailsViewModel,
            resource: LiveDataRef<List<VideoModel>>
        ): Int {
            // Averages at most the first five videos using integer division. Rates 7 and 8 give 15
            // / 2 = 7, and rates 7, 8 and 9 give 24 / 3 = 8. A null or empty list returns 0.
            val data = resource.value?.data?.take(5)

            var total = 0

            if (!data.isNullOrEmpty()) {
                for (video in data) {
                    total += convertToNumber(video.rate)
                }

                total /= data.size
            }

            return total
        }
    }

}
