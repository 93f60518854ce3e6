/*
 * A RecyclerView slider that snaps to one item at a time and shows slider videos through a
 * SliderAdapter that reports back to this view. As a SliderActionHandler, it forwards actions and
 * selections to the listener from setItemsListener and drops them after detach. setupWithIndicator
 * sizes a PageIndicatorView from sliderItem and moves its selection during scrolling. For that
 * reason, sliderItem should be set before it is called.
 */
package cc.evderen.cinemana.ui.home_fragment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.SliderActionHandler
import cc.evderen.downloader.SliderAdapter
import com.rd.PageIndicatorView

class SliderView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0),
    SliderActionHandler {
    private val homeSliderAdapter by lazy { SliderAdapter(null, this) }
    private var itemsListener: SliderActionHandler? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    var sliderItem: HomeItem.Slider? = null

    init {
        adapter = homeSliderAdapter
        // PagerSnapHelper makes scrolls and flings settle with a single item aligned.
        androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(this)
    }

    override fun onVideoAction(videoModel: VideoModel, view: View?) {
        itemsListener?.onVideoAction(videoModel, view)
    }

    override fun onVideoSelected(videoModel: VideoModel, view: View?) {
        itemsListener?.onVideoSelected(videoModel, view)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        itemsListener = null
    }

    fun setItemsListener(listener: SliderActionHandler) {
        this.itemsListener = listener
    }

    fun setupWithIndicator(indicator: PageIndicatorView) {
        // The count is 0 when sliderItem or its videos are null, and setCount is called only when
        // the count differs from the indicator's current one.
        var count = sliderItem?.videos?.size ?: 0
        if (count != indicator.count) indicator.setCount(count)
        // This removes the previous listener, so repeated setup calls leave only one listener
        // driving the indicator.
        scrollListener?.let { removeOnScrollListener(it) }
        scrollListener = object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Page index from the scroll offset over the first child's width
                val scrollX = computeHorizontalScrollOffset().toFloat()
                val view1 = children.toList().getOrNull(index = 0)
                // The page width is taken as the first child's width minus 60 px. For example, a
                // 1080 px child gives 1020, and a scroll offset of 2040 then selects page 2.
                val width = (view1?.width?.minus(60) ?: 0).toFloat()
                indicator.setSelection((scrollX / width).toInt())
            }
        }
        addOnScrollListener(scrollListener!!)
    }
}
