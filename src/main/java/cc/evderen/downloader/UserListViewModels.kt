package cc.evderen.downloader

import android.view.View
import androidx.lifecycle.MutableLiveData
import cc.evderen.cinemana.domain.models.local.VideoModel

/** The user-list screens (watch later, watched, favourites) page and edit their list through ProfileVideosViewModel. */
typealias UserListDetailsViewModel = ProfileVideosViewModel

typealias UserListViewModel = ProfileVideosViewModel

typealias VideoListViewModel = ProfileVideosViewModel

typealias ProfileVideosState = VideoListCallbacks

/**
 * The user-list screen as its view model calls it: reload, show the loaded items, retry after an error,
 * and a video taken off the list.
 */
interface VideoListCallbacks : MessageSink, VideoActionHandler {
    fun refresh()

    fun updateAdapter()

    fun onRetry()

    fun onVideoRemoved() = updateAdapter()

    /** The screen that owns the list (the one its dialogs and messages belong to). */
    fun getLifecycleOwner(): MessageSink = this

    /** A tapped video opens its details page; view is the tapped card. */
    fun openVideoDetails(videoModel: VideoModel, view: View?) {}

    override fun onVideoAction(videoModel: VideoModel, view: View?) = openVideoDetails(videoModel, view)
}

/** The videos of the list held so far. */
val ProfileVideosViewModel.items: List<VideoModel> get() = videos.getData().orEmpty()

/** The list shown: "1" watched, "2" watch later, "3" favourites. */
val ProfileVideosViewModel.listKind: MutableLiveData<String> get() = videoKind

/**
 * Loads the next page of the list. The list page marks an empty list as loading before it asks
 * (to show its loader), so that mark alone does not count as a page on its way.
 */
fun ProfileVideosViewModel.loadVideos() {
    if (videos.isLoading() && items.isEmpty()) videos.value = Resource(Resource.Status.SUCCESS, videos.getData())
    loadNextPage()
}
