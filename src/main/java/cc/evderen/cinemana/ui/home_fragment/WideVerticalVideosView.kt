package cc.evderen.cinemana.ui.home_fragment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.VideoActionHandler
import cc.evderen.downloader.VideosView
import cc.evderen.downloader.WideVerticalVideosLayoutBinding

/**
 * A titled vertical list of wide video cards (search results, recent searches). Clicks go to the
 * VideoActionHandler set with setItemsListener and to itemsListener.
 */
class WideVerticalVideosView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    VideosView, VideoActionHandler {
    private val binding: WideVerticalVideosLayoutBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.wide_vertical_videos_layout, this, true)
    private val videosAdapter = WideVideosAdapter(this)
    private var actionHandler: VideoActionHandler? = null
    override var itemsListener: VideosView.ItemsListener? = null

    init {
        orientation = VERTICAL
        binding.wideVideosRecycler.adapter = videosAdapter
    }

    /**
     * An empty title hides the title line.
     */
    fun setTitle(title: String?) {
        binding.wideVideosTitle.text = title
        binding.wideVideosTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setVideos(videos: List<VideoModel>?) {
        videosAdapter.videos = videos ?: emptyList()
        videosAdapter.notifyDataSetChanged()
        itemsListener?.onVideosLoaded(videos, null)
    }

    fun clear() = setVideos(emptyList())

    fun setItemsListener(handler: VideoActionHandler?) {
        actionHandler = handler
    }

    /**
     * Drops the listeners and the list's adapter; the view is not used after this.
     */
    fun release() {
        itemsListener = null
        actionHandler = null
        binding.wideVideosRecycler.adapter = null
    }

    override fun onVideoClick(videoModel: VideoModel, view: View?) {
        actionHandler?.onVideoClick(videoModel, view)
        itemsListener?.onVideoClicked(videoModel, view)
    }

    /**
     * One item_base_video_wide card a video, bound to the video (variable 11) and to the view as
     * its click handler (variable 3).
     */
    class WideVideosAdapter(val handler: VideoActionHandler) : RecyclerView.Adapter<WideVideosAdapter.Holder>() {
        var videos: List<VideoModel> = emptyList()

        class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_base_video_wide, parent, false)
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.setVariable(11, videos[position])
            holder.binding.setVariable(3, handler)
            holder.binding.executePendingBindings()
        }

        override fun getItemCount() = videos.size
    }
}
