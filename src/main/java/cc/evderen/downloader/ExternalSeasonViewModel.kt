package cc.evderen.downloader

import androidx.lifecycle.MutableLiveData
import cc.evderen.cinemana.domain.models.local.VideoModel
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The season sheet's state: the season's episodes (handed over by the season page) and, for a
 * download from the sheet, the episode being loaded with its qualities (downloadState) and the
 * one loaded (selectedVideo).
 */
class ExternalSeasonViewModel(useCases: VideoInfoUseCases) : ViewModelStore<MessageSink>() {
    val seasonEpisodes = MutableLiveData<List<VideoModel>?>()
    var selectedVideo: VideoModel? = null
    val downloadState: LiveDataRef<VideoModel> = MutableLiveData(Resource(Resource.Status.LOADING, null))
    var videoId = "0"
    val repository = SeasonRepository(useCases)
    val scheduler: Scheduler = Schedulers.io()

    /** Loads into state, and keeps what was loaded as the selected video. */
    fun bindState(request: Single<Resource<VideoModel>>, state: LiveDataRef<VideoModel>) {
        request.doOnSuccess { selectedVideo = it.data }.subscribeToConsumer(state)
    }

    /** An episode's video (with its qualities) and the episodes of its series. */
    class SeasonRepository(private val useCases: VideoInfoUseCases) {
        fun loadVideoInfo(videoId: String) = useCases.fetchVideoModel(videoId)

        fun loadSeasonEpisodes(videoId: String) = useCases.apiServices.getEpisodes(videoId)
    }
}

/** Runs both requests on scheduler and answers with this one's value once both have answered. */
fun <T> Single<T>.combineWith(other: Single<*>, scheduler: Scheduler): Single<T> =
    zipWith(other.subscribeOn(scheduler)) { value, _ -> value }.subscribeOn(scheduler)
