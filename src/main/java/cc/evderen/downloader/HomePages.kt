/*
 * The steps of the home page stream that turn the API's pages (the home rows) into the page's
 * sections: the rows mapped to groups, the device's watch statuses given to their videos, each row
 * taken with its place, and the row made the section of that place; all the groups also make the
 * list at the page's bottom.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.mapper.VideosGroupMapper
import cc.evderen.cinemana.domain.models.local.home_page.VideosGroup
import cc.evderen.cinemana.domain.models.remote.home_page.VideosGroupApi
import cc.evderen.cinemana.ui.home_fragment.HomeItem
import io.reactivex.functions.Function

class PagesResponseMapper private constructor() : Function<List<VideosGroupApi>, List<VideosGroup>> {
    private val groupMapper by lazy { ServiceLocator.getMapper(VideosGroupMapper::class.java) }

    override fun apply(pages: List<VideosGroupApi>): List<VideosGroup> = pages.map(groupMapper::mapDtoToDomain)

    companion object {
        @JvmField
        val instance = PagesResponseMapper()
    }
}

/** Gives the rows' videos the watch status stored on the device. */
class PagesLoader(private val useCases: HomePageUseCases) : Function<List<VideosGroup>, List<VideosGroup>> {
    override fun apply(groups: List<VideosGroup>): List<VideosGroup> {
        groups.forEach { useCases.mapper.updateVideos(it.videosList) }
        return groups
    }
}

/** Each row with its place on the page, then every group as the page's bottom list. */
class PageItemsExtractor private constructor() : Function<List<VideosGroup>, Iterable<Any>> {
    override fun apply(groups: List<VideosGroup>): Iterable<Any> = groups.withIndex() + HomeItem.BottomGroups(groups.toMutableList())

    companion object {
        @JvmField
        val instance = PageItemsExtractor()
    }
}

/**
 * The section of a row's place: the first row is featured movies, the second featured series, the rest follow them.
 * The bottom list is already its section.
 */
class PageItemMapper private constructor() : Function<Any, HomeItem> {
    override fun apply(item: Any): HomeItem {
        val page = item as? IndexedValue<*> ?: return item as HomeItem
        val group = page.value as VideosGroup
        return when (page.index) {
            0 -> HomeItem.Horizontal.FeaturedMovies(group.videosList, group.title, group.groupsID, group.hasPagination)
            1 -> HomeItem.Horizontal.FeaturedTvShows(group.videosList, group.title, group.groupsID, group.hasPagination)
            else -> HomeItem.Horizontal.SecondGroupsSlice(group.videosList, group.title, group.groupsID, group.hasPagination)
        }
    }

    companion object {
        @JvmField
        val instance = PageItemMapper()
    }
}

/** A row's section as an item of the home stream, which carries every kind of section. */
class PageResultWrapper private constructor() : Function<HomeItem, HomeItem> {
    override fun apply(section: HomeItem): HomeItem = section

    companion object {
        @JvmField
        val instance = PageResultWrapper()
    }
}
