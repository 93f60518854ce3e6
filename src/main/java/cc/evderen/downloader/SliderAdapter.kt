/*
 * Binds a list of VideoModel to item_slider rows at every position; a null list is treated as
 * empty.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel

class SliderAdapter(
    dataSet: List<VideoModel>?,
    listener: SliderActionHandler
) :
    BindingListAdapter<VideoModel, ItemSliderBinding>(
        dataSet.orEmpty(),
        listener
    ) {

    override fun getLayoutId(position: Int): Int =
        R.layout.item_slider
}
