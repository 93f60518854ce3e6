package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel
import java.util.Objects

class VideoRepository(
    val apiServices: ApiServices,
    var mapper: VideoModelMapper,
    val settings: AppSettings,
) {
    fun loadVideos(
        type: String?,
        category: String?,
        langNb: String,
        page: Int,
        sortingParameter: String
    ): f74<Resource<List<VideoModel>>> {
        // Requests pages of 30 items. The header's max-age=900 allows a cached response to be
        // reused for 15 minutes.
        val videos = apiServices
            .getVideos(
                type, category, langNb, "30", page.toString(),
                settings.getProfile().level, sortingParameter,
                "cacheable-for-authorized, max-age=900"
            )
        val currentMapper = mapper
        val mapFunction = MapperFunction(currentMapper, 0)
        // Throws NullPointerException if the call returned null, before any mapping is set up.
        Objects.requireNonNull(videos)
        // maps the API response into the resource wrapper
        return uv3.f(v74(videos, mapFunction))
    }
}
