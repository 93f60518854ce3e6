/*
 * The steps of the home page stream that do not depend on the page data: the slider's list taken
 * as its items, the mapped slider videos made the slider section, and each section's stream merged
 * as it is.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.remote.VideoModelApi
import cc.evderen.cinemana.ui.home_fragment.HomeItem
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import org.reactivestreams.Subscription

/** What the home stream hands its subscribe callback: the subscription, as loading starts. */
typealias LoadingEvent = Subscription

class SliderItemsExtractor private constructor() : Function<List<VideoModelApi>, Iterable<VideoModelApi>> {
    override fun apply(videos: List<VideoModelApi>): Iterable<VideoModelApi> = videos

    companion object {
        @JvmField
        val instance = SliderItemsExtractor()
    }
}

class SliderListConverter private constructor() : (List<VideoModel>) -> HomeItem.Slider {
    override fun invoke(videos: List<VideoModel>): HomeItem.Slider = HomeItem.Slider(videos)

    companion object {
        @JvmField
        val instance = SliderListConverter()
    }
}

/** Each section's stream is merged as it is; its items are already the section's results. */
class HomeSectionFlattener private constructor() : Function<Any?, Publisher<*>> {
    override fun apply(section: Any): Publisher<*> = section as Publisher<*>

    companion object {
        @JvmField
        val instance = HomeSectionFlattener()
    }
}
