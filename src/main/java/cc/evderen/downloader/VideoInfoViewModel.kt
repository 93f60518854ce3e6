/*
 * The details page's view model. refresh() loads the current video by its number from the main
 * API and, once it is there, its recommendations, its episodes (series), the user's marks on it
 * (like, favourite, watch later, watchlist) and the series subscription. The page's bindings and
 * classes know some holders under other names (video / videoItem / videoResource / state /
 * liveData are all videoLiveData); those names read the same object.
 */
package cc.evderen.downloader

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.usermanagement.UserManagement
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.Single
import java.lang.ref.WeakReference

class VideoInfoViewModel(
    val useCases: VideoInfoUseCases,
    val userActionsUseCases: UserActionsUseCases,
    val userManagement: UserManagement,
    val downloadItemDao: DownloadItemDao,
    val tracker: AnalyticsTracker,
    val context: WeakReference<Context>,
    val prefs: AppPreferences,
    val videoStatusDao: VideoStatusDao = useCases.videoStatusDao,
    val apiServices: ApiServices = useCases.apiServices,
) : BaseViewModel<VideoInfoCallbacks>() {

    /** The video shown; its data carries at least the number to load (set from the page's arguments). */
    val videoLiveData: LiveDataRef<VideoModel> = MutableLiveData(Resource(Resource.Status.EMPTY, null))
    val video get() = videoLiveData
    val videoItem get() = videoLiveData
    val videoResource get() = videoLiveData
    val state get() = videoLiveData
    val liveData get() = videoLiveData

    /** All episodes of the series (empty for a movie). */
    val episodesLiveData: LiveDataRef<List<VideoModel>> = MutableLiveData()
    val seasons get() = episodesLiveData
    val sceneLiveData get() = episodesLiveData

    val relatedVideos: LiveDataRef<List<VideoModel>> = MutableLiveData()

    /** Whether the user is subscribed to the series. */
    val subscription: LiveDataRef<Boolean> = MutableLiveData()

    /** Whether the video is in the user's watchlist. */
    val watchlistLiveData: LiveDataRef<Boolean> = MutableLiveData()
    val statusLiveData get() = watchlistLiveData
    val resource get() = watchlistLiveData

    /** A download of this video: SUCCESS once one exists. */
    val downloadingState: LiveDataRef<Any> = MutableLiveData()

    /** Posted after a logout so the page drops the user's marks. */
    val updates = MutableLiveData<Unit>()

    val parentalRating: LiveData<ParentalInfo> = Transformations.map(videoLiveData) { resource ->
        ParentalInfo(resource?.data?.let { if (it.kind == "2") it.seriesRating else it.filmRating })
    }

    val videosState get() = isLoading

    val session get() = userManagement

    val eventTracker get() = tracker

    /** The id events on this page are tracked under: the current video's number. */
    val eventSource: String get() = getCurrentVideo()?.nb ?: ""
    val trackedItem get() = eventSource

    val actionsController by lazy { VideoActionsController(videoLiveData, userActionsUseCases) }

    fun getRepository() = actionsController

    var motionState = 0
    var motionListener: AppBarLayout.OnOffsetChangedListener? = null

    fun getMessenger(): MessageSink = getNavigator()

    fun getCurrentVideo(): VideoModel? = videoLiveData.value?.data

    fun currentVideo() = getCurrentVideo()

    val currentVideoId: String get() = getCurrentVideo()?.nb ?: ""

    fun scope() = viewModelScope

    fun <T> subscribe(single: Single<Resource<T>>, onSuccess: (T) -> Unit) = single.subscribeWithCallbacks(onSuccess)

    /** Loads the current video again; showLoading = false keeps the page as it is while loading. */
    fun refresh(showLoading: Boolean = true) {
        val nb = currentVideoId
        if (showLoading) videoLiveData.postLoading()
        // The page shows the video together with the user's marks, so a tap on it acts on them.
        useCases.fetchVideoModel(nb)
            .zipWith(userMarks(nb)) { answer, marks -> Resource(answer.status, answer.data?.let { it to marks }) }
            .subscribeWithCallbacks({ (loaded, marks) ->
                loaded.status = getCurrentVideo()?.status ?: loaded.status
                marks.forEach { applyMarks(loaded, it) }
                VideoSelectedObserver(this)(loaded)
                loadRelated(loaded)
                refreshSubscription(loaded)
            }, { videoLiveData.postError(it) })
    }

    /** The user's marks on the video from the server: none for a logged-out user or when they can't be had. */
    private fun userMarks(nb: String): Single<List<RemoteVideoStatus>> =
        if (!userManagement.isLoggedIn) Single.just(emptyList())
        else apiServices.getVideoStatus(userManagement.getUserId(), nb).map { listOf(it) }.onErrorReturnItem(emptyList())

    private fun applyMarks(video: VideoModel, remote: RemoteVideoStatus) {
        val status = video.status ?: VideoStatus()
        status.liked = remote.likeStatus == "1"
        status.disLiked = remote.likeStatus == "0"
        status.favorite = remote.lists.orEmpty().contains("3")
        status.watchLater = if (remote.lists.orEmpty().contains("2")) "1" else "false"
        video.status = status
        watchlistLiveData.value = Resource(Resource.Status.SUCCESS, remote.inWatchlist)
    }

    fun reload(showLoading: Boolean) = refresh(showLoading)

    private fun loadRelated(video: VideoModel) {
        apiServices.getRecommendations(video.nb)
            .map { answer -> useCases.mapper.mapList(answer.recommendations) }
            .wrapAsResultObservable()
            .subscribeToConsumer(relatedVideos)
        if (video.kind == "2") {
            apiServices.getEpisodes(video.nb)
                .map { list -> useCases.mapper.mapList(list) }
                .wrapAsResultObservable()
                .subscribeToConsumer(episodesLiveData)
        }
    }

    /** The user's marks on the video and the series subscription; nothing for a logged-out user. */
    fun refreshState() {
        val video = getCurrentVideo() ?: return
        if (userManagement.isLoggedIn) {
            userMarks(video.nb).wrapAsResultObservable().subscribeWithCallbacks({ marks ->
                marks.forEach { applyMarks(video, it) }
                videoLiveData.reemit()
            })
        }
        refreshSubscription(video)
    }

    /** Whether the user is subscribed to the series; not for a logged-out user. */
    private fun refreshSubscription(video: VideoModel) {
        if (!userManagement.isLoggedIn) {
            subscription.value = Resource(Resource.Status.SUCCESS, false)
            return
        }
        if (video.kind == "2") {
            val series = video.rootSeries.ifEmpty { video.nb }
            apiServices.getSubscriptions(userManagement.getUserId(), 0)
                .map { list -> list.data.orEmpty().any { it.nb == series } }
                .wrapAsResultObservable()
                .subscribeToConsumer(subscription)
        }
    }

    /** Subscribes the user to the series, or unsubscribes a subscribed one. */
    fun toggleSubscription() {
        val video = getCurrentVideo() ?: return
        val subscribe = subscription.value?.data != true
        apiServices.setSubscription(userManagement.getUserId(), video.nb, if (subscribe) "1" else "0")
            .wrapAsResultObservable()
            .subscribeWithCallbacks({ answer ->
                if (answer.success) subscription.value = Resource(Resource.Status.SUCCESS, subscribe)
            })
    }

    suspend fun observeWatchlist(owner: VideoInfoViewModel) = owner.refreshState()
}

/** A video's parental rating text. */
class ParentalInfo(@JvmField val rating: String?)
