/*
 * Loads a user's videos one page at a time from the repository and maps them with the use-case
 * mapper. Results go to VideosLoadedConsumer and errors go to VideosErrorConsumer. loadNextPage
 * does nothing while isLoading2 is set or the paging LiveData reports a load, so repeated calls
 * cannot start overlapping requests.
 */
package cc.evderen.downloader

import androidx.lifecycle.MutableLiveData
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.local.user.UserList
import io.reactivex.schedulers.Schedulers

class ProfileVideosViewModel(val userActionsUseCases: UserActionsUseCases) :
    BaseViewModel<ProfileVideosState>() {
    var videos: PagingLiveData<MutableList<VideoModel>> = PagingLiveData(mutableListOf())
    var videoKind: MutableLiveData<String> = MutableLiveData("0")
    val listStatus = MutableLiveData<Resource.Status>()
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
            val single = useCases.apiServices.getVideos(page, useCases.userManagement.getUserId(), kind)
            val mapper = useCases.modelMapper
            RxUtils.schedule(
                    single.map(ModelMapperFunction<UserList>(mapper, 9))
                ).subscribeOn(Schedulers.computation()).subscribe(VideosLoadedConsumer(this), VideosErrorConsumer(this))
                .addTo(disposables)
        }
    }
}
