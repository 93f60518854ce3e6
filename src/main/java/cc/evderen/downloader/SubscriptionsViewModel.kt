package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.usermanagement.UserManagement
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The series the user is subscribed to, one page after another (pages of 30, 0-based). Each page
 * is added to those held; the page screen is told to redraw its list.
 */
class SubscriptionsViewModel(val repository: VideoRepository, val userManagement: UserManagement) :
    BaseViewModel<FragmentView>() {
    /** The page to ask for next. */
    val cache = PageCursor()
    val subscriptions = PagingLiveData<List<VideoModel>>(emptyList())

    /** The list the page refreshes (ActionInvoker). */
    val downloads get() = subscriptions

    fun load(page: Int, target: PagingLiveData<List<VideoModel>>) {
        target.setLoading()
        repository.apiServices.getSubscriptions(userManagement.getUserId(), page)
            .map { answer -> answer.data.orEmpty().map(repository.mapper::mapDtoToDomain) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ videos ->
                val all = target.getData().orEmpty() + videos
                target.value = Resource(if (all.isEmpty()) Resource.Status.EMPTY else Resource.Status.SUCCESS, all)
                cache.next()
                navigatorRef?.get()?.refreshList()
            }, { target.setError(it) })
            .addTo(disposables)
    }

    /** Ends the subscription to the series at position, then loads the list again from its first page. */
    fun unsubscribe(position: Int) {
        val video = subscriptions.getData()?.getOrNull(position) ?: return
        repository.apiServices.setSubscription(userManagement.getUserId(), video.nb, "0")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ DownloadsActions.refresh(downloads); cache.reset(); load(cache.current(), subscriptions) }, { error -> navigatorRef?.get()?.showText(error.message ?: "") })
            .addTo(disposables)
    }

    /** A page number that counts up as pages arrive. */
    class PageCursor {
        private var page = 0

        fun current() = page

        fun next() {
            page++
        }

        fun reset() {
            page = 0
        }
    }
}

/** Actions on a page's list state. */
object DownloadsActions {
    /** Drops the items held, so the list loads anew. */
    fun refresh(list: PagingLiveData<List<VideoModel>>) {
        list.value = Resource(Resource.Status.SUCCESS, emptyList())
    }
}
