/*
 * Models each kind of row the home screen can show as one closed type hierarchy, so a `when` over
 * HomeItem, Horizontal or AdType must cover every case. Video rows carry a list of VideoModel, ads
 * carry their media and link strings, and franchise and bottom-group rows carry their own lists
 * while keeping the base defaults.
 */
package cc.evderen.cinemana.ui.home_fragment

import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.local.home_page.FranchiseItem
import cc.evderen.cinemana.domain.models.local.home_page.VideosGroup

/**
 * These defaults apply to any subtype that does not override a property, so Franchises,
 * BottomGroups and the Ad types keep an empty videos list, a null title and id "-1".
 */
sealed class HomeItem(
    open var videos: List<VideoModel> = emptyList(),
    open val title: String? = null,
    open val id: String? = "-1"
) {

    /**
     * Slider overrides only videos and title, so its id is always the base "-1".
     */
    data class Slider(
        override var videos: List<VideoModel> = emptyList(),
        override val title: String? = null,
    ) : HomeItem()

    /**
     * Each subtype overrides all four properties, so the values passed to this constructor are
     * hidden. The id here is non-null, which narrows the base type.
     */
    sealed class Horizontal(
        override var videos: List<VideoModel> = emptyList(),
        override val title: String? = "",
        override val id: String = "-1",
        open val hasPagination: Int = 0,
    ) : HomeItem() {
        data class RecentlyAdded(
            override var videos: List<VideoModel> = emptyList(),
            override val title: String? = "",
            override val id: String = "-1",
            override val hasPagination: Int = 0,
        ) : Horizontal()

        data class FeaturedMovies(
            override var videos: List<VideoModel> = emptyList(),
            override val title: String? = "",
            override val id: String = "-1",
            override val hasPagination: Int = 0,
        ) : Horizontal()

        data class FeaturedTvShows(
            override var videos: List<VideoModel> = emptyList(),
            override val title: String? = "",
            override val id: String = "-1",
            override val hasPagination: Int = 0,
        ) : Horizontal()

        data class SecondGroupsSlice(
            override var videos: List<VideoModel> = emptyList(),
            override val title: String? = "",
            override val id: String = "-1",
            override val hasPagination: Int = 0,
        ) : Horizontal()
    }

    /**
     * content and type are set once, from the subtype's call to this constructor. Video and Image
     * override url, beaconURL and description.
     */
    sealed class Ad(
        open var content: String = "",
        open var url: String = "",
        open var beaconURL: String? = "",
        open var description: String = "",
        open var type: AdType = AdType.NoneAdType,
    ) : HomeItem() {

        /**
         * content is copied from video at construction, so assigning video later leaves content
         * unchanged.
         */
        data class Video(
            var video: String = "",
            override var url: String = "",
            override var beaconURL: String? = "",
            override var description: String = "",
        ) : Ad(content = video, type = AdType.VideoAdType)

        data class Image(
            var image: String = "",
            override var url: String = "",
            override var beaconURL: String? = "",
            override var description: String = "",
        ) : Ad(content = image, type = AdType.ImageAdType)

        /**
         * Stands for no ad: every string is empty and the type is NoneAdType.
         */
        object EmptyAd : Ad()
        /**
         * Sealed so that checks on an ad's type are exhaustive over these three objects.
         */
        sealed class AdType {
            object NoneAdType : AdType()
            object ImageAdType : AdType()
            object VideoAdType : AdType()
        }
    }

    data class Franchises(var franchises: List<FranchiseItem> = emptyList()) : HomeItem()
    /**
     * The list is mutable, so groups can be appended in place without building a new BottomGroups.
     */
    data class BottomGroups(var groups: MutableList<VideosGroup> = mutableListOf()) : HomeItem()
}
