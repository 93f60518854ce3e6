/*
 * Loads videos and categories from ApiServices as RxJava Singles wrapped into Resource results.
 * loadVideos requests one page of a category's videos at the current parental level and maps each
 * DTO to a VideoModel. loadCategories waits for both the category call and the language call. It
 * then attaches the same language list, led by an All entry, to every category.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.mapper.VideoModelMapper
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.local.categories.NewCategoryItem
import cc.evderen.cinemana.domain.models.remote.CategoryApi
import cc.evderen.cinemana.domain.models.remote.LanguageApi
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.Objects

class VideoRepository(
    val apiServices: ApiServices,
    var mapper: VideoModelMapper,
    val settings: AppSettings,
) {
    fun loadVideos(
        category: String?,
        type: String?,
        langNb: String,
        page: Int,
        sortingParameter: String
    ): Single<Resource<List<VideoModel>>> {
        // Pages hold 30 items. The last argument passes a cache directive with max-age=900, which
        // is 15 minutes.
        val videos = apiServices
            .getVideos(
                type, category, langNb, "30", page.toString(),
                settings.currentParentalLevel().id, sortingParameter,
                "cacheable-for-authorized, max-age=900"
            )
        // A bound reference to this local captures the mapper current at call time, so a later
        // reassignment of the var does not affect this request.
        val currentMapper = mapper
        Objects.requireNonNull(videos)
        // maps the API response into the resource wrapper
        return videos.map { it.map(currentMapper::mapDtoToDomain) }.wrapAsResultObservable()
    }

    /**
     * Every category with its number of titles, as the categories list shows them, each with the
     * languages its titles can be filtered by ("All", langNb "-1", first).
     */
    fun loadCategories(): Single<Resource<List<NewCategoryItem>>> =
        Single.zip(apiServices.all(), apiServices.languages(), BiFunction { list: List<CategoryApi>, languages: List<LanguageApi> ->
            val langArray = listOf(NewCategoryItem.NewLanguageItem("-1", "All", "\u0627\u0644\u0643\u0644")) +
                languages.map { NewCategoryItem.NewLanguageItem(it.langNb ?: "", it.englishTitle ?: "", it.arabicTitle ?: "") }
            // categoryId falls back to the numeric id as a string, and missing titles become empty
            // strings.
            list.map { NewCategoryItem(it.categoryId ?: it.id.toString(), it.englishTitle ?: "", it.arabicTitle ?: "", it.videosCount, langArray) }
        }).wrapAsResultObservable()
}
