package cc.evderen.downloader

/** The user-list screens (watch later, watched, favourites) page and edit their list through ProfileVideosViewModel. */
typealias UserListDetailsViewModel = ProfileVideosViewModel

typealias UserListViewModel = ProfileVideosViewModel

typealias VideoListViewModel = ProfileVideosViewModel

typealias ProfileVideosState = VideoListCallbacks

/**
 * The user-list screen as its view model calls it: reload, show the loaded items, retry after an error,
 * and a video taken off the list.
 */
interface VideoListCallbacks : MessageSink {
    fun refresh()

    fun updateAdapter()

    fun onRetry()

    fun onVideoRemoved() = updateAdapter()
}
