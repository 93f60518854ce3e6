/*
 * Loads a user's videos one page at a time from the repository and maps them with the use-case
 * mapper. Results go to VideosLoadedConsumer and errors go to VideosErrorConsumer. loadNextPage
 * does nothing while isLoading2 is set or the paging LiveData reports a load, so repeated calls
 * cannot start overlapping requests.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel

class ProfileVideosViewModel(val userActionsUseCases: UserActionsUseCases) :
    BaseViewModel<ProfileVideosState>() {
    var videos: PagingLiveData<List<VideoModel>> = PagingLiveData(mutableListOf())
    var videoKind: xv2<String> = xv2("0")
    var pageNumber = 0
    var isLoading2 = false
    fun loadNextPage() {
        if (!isLoading2 && !videos.isLoading()) {
            videos.setLoading()
            val useCases = userActionsUseCases
            val page = pageNumber.toString()
            // A null videoKind sends kind "3". The initial value is "0".
            val kind =
                videoKind.value ?: "3"
            val single = useCases.repository.getVideos(page, useCases.userSession.userId, kind)
            val mapper = useCases.mapper
            subscribe(
                RxUtils.applySchedulers(
                    single.i(MapperFunction(mapper, 9))
                ).j(ay3.b), VideosLoadedConsumer(this), VideosErrorConsumer(this)
            )
        }
    }
}
