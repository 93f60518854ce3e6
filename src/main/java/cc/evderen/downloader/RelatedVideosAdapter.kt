package cc.evderen.downloader

import androidx.databinding.ViewDataBinding
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel

/**
 * The details page's "more like this" cards; a tap goes to the handler.
 */
class RelatedVideosAdapter(handler: VideoActionHandler) :
    BindingListAdapter<VideoModel, ViewDataBinding>(emptyList(), handler) {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_base_video_horizontal
}
