package cc.evderen.downloader

import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel

/**
 * One season's episode rows on the details page, each with its download button; the row of the
 * episode being shown (currentVideoId) is marked selected.
 */
class DownloadAdapter(listener: DownloadItemListener, var currentVideoId: String) :
    BindingListAdapter<VideoModel, ItemVideoInfoEpisodeBinding>(emptyList(), listener) {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_video_info_episode

    override fun itemsMatch(oldItem: VideoModel?, newItem: VideoModel?): Boolean = oldItem?.nb == newItem?.nb

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.isSelected = list[position].nb == currentVideoId
    }
}
