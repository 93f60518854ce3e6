package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.remote.CategoryApi
import io.reactivex.functions.Function

/**
 * The API's categories as search filter entries; with the content filter on, categories without
 * titles are left out.
 */
class CategoryListMapper(
    private val searchUseCases: SearchRepository,
    private val filterEnabled: Boolean,
) : Function<List<CategoryApi>, Resource<MutableList<SearchCategory>>> {
    override fun apply(categories: List<CategoryApi>): Resource<MutableList<SearchCategory>> =
        Resource.success(
            categories.filter { !filterEnabled || it.videosCount > 0 }
                .mapTo(ArrayList()) { SearchCategory(it.id, it.arabicTitle, it.englishTitle, it.categoryId) }
        )
}
