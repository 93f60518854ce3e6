package cc.evderen.downloader

import androidx.databinding.ViewDataBinding
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel

/**
 * The video cards of a horizontal home row; a tap on a card goes to the handler.
 */
class BaseHorizontalVideosAdapter(handler: VideoActionHandler) :
    BindingListAdapter<VideoModel, ViewDataBinding>(emptyList(), handler) {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_base_video_horizontal
}
