package cc.evderen.downloader

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.domain.models.local.VideoModel

/**
 * The list of a user-list page (fragment_user_list_details: videosList): a vertical list of video
 * cards. By default it shows the videos set with setVideos; a page may give it its own adapter.
 * Taps go to the handler set with setItemsListener.
 */
class UserVideosView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), VideoActionHandler {
    /** The views inside the list, as pages reach them (getBinding().recyclerView). */
    class Views(@JvmField val recyclerView: RecyclerView)

    private val views = Views(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) })
    private var videos: List<VideoModel> = emptyList()
    private var actionHandler: VideoActionHandler? = null

    init {
        addView(views.recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        views.recyclerView.adapter = VideoItemsAdapter(this) { videos }
    }

    fun getBinding() = views

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        views.recyclerView.adapter = adapter
    }

    fun setVideos(videos: List<VideoModel>?) {
        this.videos = videos.orEmpty().toList()
        views.recyclerView.adapter?.notifyDataSetChanged()
    }

    fun setItemsListener(handler: VideoActionHandler?) {
        actionHandler = handler
    }

    /** Drops the handler and the adapter; the view is not used after this. */
    fun release() {
        actionHandler = null
        views.recyclerView.adapter = null
    }

    override fun onVideoClick(videoModel: VideoModel, view: View?) {
        actionHandler?.onVideoClick(videoModel, view)
    }
}
