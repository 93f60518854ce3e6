/*
 * A ConstraintLayout that shows a titled, horizontally scrolling row of VideoModel items with a
 * see-more button. Callers set title, videos and itemCount, then call refresh() to push them into
 * the inflated binding. The see-more button, the adapter and the scroll listener are each given
 * this view. Item actions that reach it as a VideoActionHandler are forwarded to the listener from
 * setItemsListener. Detaching clears the listeners and releases the binding's disposables.
 */
package cc.evderen.cinemana.ui.home_fragment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.BaseHorizontalVideosAdapter
import cc.evderen.downloader.HorizontalVideosBinding
import cc.evderen.downloader.ShowMoreClickListener
import cc.evderen.downloader.VideoActionHandler
import cc.evderen.downloader.VideosScrollListener
import cc.evderen.downloader.bindVideos
import cc.evderen.downloader.hide
import cc.evderen.downloader.labelView
import cc.evderen.downloader.normalizeChars
import cc.evderen.downloader.reveal
import cc.evderen.downloader.show

class HorizontalScrollVideosView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet, 0), VideoActionHandler {
    /**
     * Created lazily but first read in init, so it is built during construction with this view as
     * its action handler.
     */
    private val baseHorizontalVideosAdapter by lazy { BaseHorizontalVideosAdapter(this) }
    /**
     * The first access, in init, inflates the layout with this view as parent and the attach flag
     * set to true.
     */
    private val binding by lazy { HorizontalVideosBinding.inflate(LayoutInflater.from(context), this, true) }
    private var scrollListener: RecyclerView.OnScrollListener? = null

    var onScrolledToEnd: (() -> Unit)? = null
    var onSeeMoreListener: ((videos: List<VideoModel>, title: String) -> Unit)? = null
        private set
    /**
     * Assigning this replaces the recycler's adapter, so the baseHorizontalVideosAdapter installed
     * in init stops being shown.
     */
    var adapter: BaseHorizontalVideosAdapter? = null
        set(value) {
            field = value
            binding.videosRecycler.adapter = value
            binding.videosRecycler.reveal()
        }

    var videos: List<VideoModel>? = null
    /**
     * Passed to bindVideos on each refresh(); it starts at 0.
     */
    var itemCount = DEFAULT_COUNT
    var title: String? = ""
    private var itemsListener: VideoActionHandler? = null

    init {
        val linearLayoutManager =
            (binding.videosRecycler.layoutManager as? LinearLayoutManager)
        binding.seeMoreButton.setOnClickListener(ShowMoreClickListener(this))
        binding.videosRecycler.adapter = baseHorizontalVideosAdapter
        scrollListener?.let { binding.videosRecycler.removeOnScrollListener(it) }
        // The layout manager passed here is null when the recycler's manager is not a
        // LinearLayoutManager, because of the as? cast above.
        scrollListener = VideosScrollListener(this, linearLayoutManager)
        binding.videosRecycler.addOnScrollListener(scrollListener!!)
        // title is still "" at this point, so the title view starts hidden until refresh() finds a
        // non-blank title.
        if (title.isNullOrBlank()) binding.videosTitle.hide()
    }

    override fun onVideoAction(videoModel: VideoModel, view: View?) {
        itemsListener?.onVideoAction(videoModel, view)
    }

    fun setItemsListener(itemsListener: VideoActionHandler?) {
        this.itemsListener = itemsListener
    }

    fun setOnSeeMoreClickListener(onSeeMoreListener: (videos: List<VideoModel>, title: String) -> Unit) {
        this.onSeeMoreListener = onSeeMoreListener
    }

    /**
     * After detach, item actions from the adapter are dropped because itemsListener is null.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        itemsListener = null
        scrollListener = null
        binding.disposables.forEach { it?.release() }
        onSeeMoreListener = null
    }

    companion object {
        const val DEFAULT_COUNT = 0
    }

    fun refresh() {
        if (title?.isNotBlank() == true) {
            binding.videosTitle.show()
        } else {
            binding.videosTitle.hide()
        }
        binding.videosTitle.text = title?.normalizeChars()
        labelView(binding.videosRecycler, title.normalizeChars())
        // A null or empty list hides the title as well, overriding the show() above even when the
        // title is non-blank.
        if (videos.isNullOrEmpty()) {
            binding.videosRecycler.hide()
            binding.videosTitle.hide()
        } else {
            binding.videosRecycler.show()
            binding.videosRecycler.bindVideos(videos, itemCount, null)
        }
    }
}
