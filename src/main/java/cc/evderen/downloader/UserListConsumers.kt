package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.user.UserList
import io.reactivex.functions.Consumer

/**
 * One page of the user's list arrived: its videos are added to those held, the next page is the one
 * asked for next, and paging stops once every video of the list is held (or a page comes back empty).
 */
class VideosLoadedConsumer(private val viewModel: ProfileVideosViewModel) : Consumer<UserList> {
    override fun accept(page: UserList) {
        with(viewModel) {
            val items = ArrayList(videos.getData().orEmpty())
            items.addAll(page.data)
            videos.value = Resource(if (items.isEmpty()) Resource.Status.EMPTY else Resource.Status.SUCCESS, items)
            listStatus.value = videos.value!!.status
            pageNumber++
            if (page.data.isEmpty() || items.size >= page.total) isLoading2 = true
            navigatorRef?.get()?.updateAdapter()
        }
    }
}

/** Loading a page failed: the list keeps what it holds and shows the error. */
class VideosErrorConsumer(private val viewModel: ProfileVideosViewModel) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.videos.setError(error)
        viewModel.listStatus.value = Resource.Status.ERROR
    }
}
