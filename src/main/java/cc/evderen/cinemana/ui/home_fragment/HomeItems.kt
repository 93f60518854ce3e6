/*
 * Collects the home screen's rows into one holder whose fields are filled independently and stay
 * null when absent. It also flattens the horizontal video rows into a single ordered list for
 * display.
 */
package cc.evderen.cinemana.ui.home_fragment

import cc.evderen.cinemana.ui.home_fragment.HomeItem.Ad
import cc.evderen.cinemana.ui.home_fragment.HomeItem.BottomGroups
import cc.evderen.cinemana.ui.home_fragment.HomeItem.Franchises
import cc.evderen.cinemana.ui.home_fragment.HomeItem.Horizontal
import cc.evderen.cinemana.ui.home_fragment.HomeItem.Horizontal.FeaturedMovies
import cc.evderen.cinemana.ui.home_fragment.HomeItem.Horizontal.FeaturedTvShows
import cc.evderen.cinemana.ui.home_fragment.HomeItem.Horizontal.RecentlyAdded
import cc.evderen.cinemana.ui.home_fragment.HomeItem.Slider

data class HomeItems(
    @JvmField var sliderItem: Slider? = null,
    @JvmField var featuredMovies: FeaturedMovies? = null,
    @JvmField var ad: Ad? = Ad.EmptyAd,
    @JvmField var featuredTvShows: FeaturedTvShows? = null,
    @JvmField var recentlyAdded: RecentlyAdded? = null,
    @JvmField var secondGroupSlice: MutableList<Horizontal.SecondGroupsSlice>? = null,
    @JvmField var franchises: Franchises? = null,
    @JvmField var bottomGroups: BottomGroups? = null,
) {
    /**
     * Built anew on every read, in a fixed order: featured movies, featured TV shows, recently
     * added, then every second-group slice, skipping nulls. With featuredMovies null and two
     * slices it returns four items. Changing the returned list does not change these fields.
     */
    val horizontalItems: MutableList<Horizontal> get() {
        val items = mutableListOf<Horizontal>()
        featuredMovies?.let { items.add(it) }
        featuredTvShows?.let { items.add(it) }
        recentlyAdded?.let { items.add(it) }
        secondGroupSlice?.let { items.addAll(it) }
        return items
    }
}
