package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel
import io.reactivex.functions.Consumer

/**
 * Puts a first page of search results into the list: an empty page makes the list EMPTY and
 * exhausted, a failed one ERROR.
 */
abstract class FirstPageSuccess(private val target: () -> LiveDataRef<List<VideoModel>>, private val exhausted: () -> Unit) :
    Consumer<Resource<List<VideoModel>>> {
    override fun accept(result: Resource<List<VideoModel>>) {
        val data = result.data
        when {
            result.status == Resource.Status.ERROR -> target().value = Resource(Resource.Status.ERROR, null)
            data.isNullOrEmpty() -> {
                exhausted()
                target().postEmpty()
            }
            else -> target().value = Resource(Resource.Status.SUCCESS, data)
        }
    }
}

/** Adds a further page of search results to the list; an empty page marks the list exhausted. */
abstract class NextPageSuccess(private val target: () -> LiveDataRef<List<VideoModel>>, private val exhausted: () -> Unit) :
    Consumer<Resource<List<VideoModel>>> {
    override fun accept(result: Resource<List<VideoModel>>) {
        val data = result.data
        if (result.status != Resource.Status.ERROR && data.isNullOrEmpty()) exhausted()
        target().appendData(data)
    }
}

/** A failed request leaves the list's data and marks it ERROR. */
abstract class PageError(private val target: () -> LiveDataRef<List<VideoModel>>) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        target().value = Resource(Resource.Status.ERROR, target().value?.data, error)
    }
}

class MoviesFirstPageSuccess(vm: VideoDetailsViewModel) : FirstPageSuccess({ vm.movieResults }, { vm.moviesExhausted = true })
class SeriesFirstPageSuccess(vm: VideoDetailsViewModel) : FirstPageSuccess({ vm.seriesResults }, { vm.seriesExhausted = true })
class MoviesNextPageSuccess(vm: VideoDetailsViewModel) : NextPageSuccess({ vm.movieResults }, { vm.moviesExhausted = true })
class SeriesNextPageSuccess(vm: VideoDetailsViewModel) : NextPageSuccess({ vm.seriesResults }, { vm.seriesExhausted = true })
class MoviesFirstPageError(vm: VideoDetailsViewModel) : PageError({ vm.movieResults })
class SeriesFirstPageError(vm: VideoDetailsViewModel) : PageError({ vm.seriesResults })
class MoviesNextPageError(vm: VideoDetailsViewModel) : PageError({ vm.movieResults })
class SeriesNextPageError(vm: VideoDetailsViewModel) : PageError({ vm.seriesResults })
