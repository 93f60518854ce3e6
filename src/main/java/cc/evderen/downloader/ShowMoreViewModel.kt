package cc.evderen.downloader

import cc.evderen.cinemana.domain.mapper.VideosGroupMapper
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.ui.home_fragment.ShowMorePageDataType
import io.reactivex.Single

/**
 * The show-more page's list: a home group or a franchise, loaded from the main API a page at a
 * time, or a fixed list handed over whole. A group has further pages only when its data type
 * allows paging and the server's last page says there are more; a franchise ends at an empty page.
 */
class ShowMoreViewModel(private val useCases: HomePageUseCases) : ViewModelStore<Any?>() {
    val videos = BaseLiveData<List<VideoModel>>(emptyList())
    var dataType: ShowMorePageDataType? = null
        private set
    var page = 0
    var endReached = false
    var loadingMore = false

    private val groupMapper by lazy { ServiceLocator.getMapper(VideosGroupMapper::class.java) }

    /** Shows the list of the given type; the type already shown keeps what has been loaded. */
    fun open(type: ShowMorePageDataType) {
        if (type == dataType) return
        dataType = type
        page = 0
        loadingMore = false
        when (type) {
            is ShowMorePageDataType.Fixed.VideosList -> {
                endReached = true
                videos.value = Resource.success(type.videos)
            }
            is ShowMorePageDataType.Dynamic -> {
                endReached = false
                videos.value = Resource.success(emptyList())
                loadNextPage()
            }
        }
    }

    /** Asks for the next page unless one is on its way or the last one has come. */
    fun loadNextPage() {
        val type = dataType as? ShowMorePageDataType.Dynamic ?: return
        if (loadingMore || endReached) return
        loadingMore = true
        videos.setLoading()
        val language = useCases.preferences.displaySettings().language.code
        // Each page comes (with the watch statuses stored on the device) with whether another one
        // may follow.
        val request: Single<Resource<Pair<List<VideoModel>, Boolean>>> = when (type) {
            is ShowMorePageDataType.Dynamic.Group -> useCases.apiServices.getGroupVideos(type.id, page, language).map { api ->
                val group = groupMapper.mapDtoToDomain(api)
                useCases.mapper.updateVideos(group.videosList)
                Resource.success(group.videosList to (type.hasPagination && group.hasPagination == 1))
            }
            is ShowMorePageDataType.Dynamic.Franchise -> useCases.apiServices.getFranchise(type.id, page, language).map { api ->
                val content = useCases.mapper.franchiseMapper.mapDtoToDomain(api).content
                useCases.mapper.updateVideos(content)
                Resource.success(content to content.isNotEmpty())
            }
        }
        request.subscribeWithCallbacks(
            onSuccess = { (pageVideos, more) ->
                page++
                endReached = !more
                loadingMore = false
                videos.value = Resource.success(videos.getData().orEmpty() + pageVideos)
            },
            onError = { error ->
                loadingMore = false
                videos.setError(error)
            },
        )
    }
}
