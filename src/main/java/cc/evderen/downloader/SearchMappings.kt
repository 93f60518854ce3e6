package cc.evderen.downloader

import androidx.arch.core.util.Function
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import cc.evderen.cinemana.data.db.search.SearchItem
import cc.evderen.cinemana.domain.models.local.VideoModel
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/** Recent-search rows as a Resource of videos, newest first (EMPTY when there are none). */
class ResourceMapping : Function<List<SearchItem>, Resource<List<VideoModel>>> {
    override fun apply(input: List<SearchItem>?): Resource<List<VideoModel>> = VideoMapper.SEARCH_RESULTS.toVideoModels(input)

    companion object {
        @JvmField
        val INSTANCE = ResourceMapping()
    }
}

/** The result counts a search results mediator carries: [movies, series]. */
class CountsMapping : Function<Any?, IntArray> {
    override fun apply(input: Any?): IntArray = input as? IntArray ?: IntArray(2)

    companion object {
        @JvmField
        val INSTANCE = CountsMapping()
    }
}

/**
 * Puts the current numbers of movie and series results into the mediator whenever either list
 * changes (index names the list that changed).
 */
class ResultsSourceObserver(
    private val viewModel: VideoDetailsViewModel,
    private val mediator: MediatorLiveData<Any>,
    private val index: Int,
) : Observer<Resource<List<VideoModel>>> {
    override fun onChanged(value: Resource<List<VideoModel>>?) {
        mediator.value = intArrayOf(
            viewModel.movieResults.value?.data?.size ?: 0,
            viewModel.seriesResults.value?.data?.size ?: 0
        )
    }
}

/** Passes each value of a source on to the mediator. */
class MediatorSourceObserver(private val mediator: MediatorLiveData<Any>) : Observer<Any> {
    override fun onChanged(value: Any?) {
        mediator.value = value
    }
}

fun <T> wrapAsResultObservable(single: Single<T>): Single<Resource<T>> = single.wrapAsResultObservable()

/** Runs the request off the main thread and hands its result to onSuccess on the main thread. */
fun <T> ViewModelStore<*>.subscribe(single: Single<Resource<T>>, onSuccess: (T?) -> Unit): Disposable =
    single.subscribe({ onSuccess(it.data) }, Throwable::printStackTrace).addTo(disposables)

/** Runs the request off the main thread; the consumers run on the main thread. */
fun <T> ViewModelStore<*>.execute(single: Single<T>, onSuccess: Consumer<T>, onError: Consumer<Throwable>): Disposable =
    single.subscribeOnIo().observeOnMain().subscribe(onSuccess, onError)

fun <T> LiveDataRef<T>.getData(): T? = value?.data

fun <T> LiveDataRef<T>.setData(data: T?) {
    value = Resource(Resource.Status.SUCCESS, data)
}

/** Sets the current value again so observers see a change made inside it. */
fun <T> LiveDataRef<T>.notifyChanged() {
    value = value
}

/** A rating or count as a whole number; 0 when it is not a number. */
fun convertToNumber(text: String?): Int = text?.trim()?.toFloatOrNull()?.toInt() ?: 0
