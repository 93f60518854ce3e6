/*
 * Shows home sections in a RecyclerView, one row per HomeItem in items. Each item maps to a view
 * type number, which onCreateViewHolder turns into a layout wrapped in a BindingViewHolder.
 * onBindViewHolder casts the binding back by that number to fill in data, and
 * onViewAttachedToWindow wires listeners from callbacks. All three when blocks must agree on the
 * numbering. Stable ids come from getItemId, where a Horizontal row with a non-numeric id falls
 * back to its position.
 */
package cc.evderen.downloader

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.R
import cc.evderen.cinemana.ui.home_fragment.HomeItem
import cc.evderen.downloader.BindingListAdapter.BindingViewHolder
import com.rd.animation.type.AnimationType

class HomeAdapter(
    var callbacks: HomeCallbacks?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read directly by every position lookup and by getItemCount.
     */
    var items: List<HomeItem> = emptyList()
    val differ = ItemsDiffer<HomeItem>()
        .apply { comparator = HomeItemComparator }
    /**
     * Set from the first parent's context on the first onCreateViewHolder call, then reused.
     */
    lateinit var layoutInflater: LayoutInflater

    init {
        // RecyclerView rejects this call once observers are registered, so it is made at
        // construction; ids then come from getItemId.
        setHasStableIds(true)
    }

    // Sections that appear only once use their layout id as a stable id
    override fun getItemId(position: Int) = when (val item = items[position]) {
        is HomeItem.Slider -> R.layout.item_slider_view.toLong()
        is HomeItem.Ad -> R.layout.item_home_ad.toLong()
        is HomeItem.Horizontal -> item.id.toLongOrNull() ?: position.toLong()
        is HomeItem.Franchises -> R.layout.item_franchises_view.toLong()
        is HomeItem.BottomGroups -> R.layout.item_groups_view.toLong()
    }

    /**
     * Numbers 0 to 4 must match the layouts in onCreateViewHolder and the branches in
     * onBindViewHolder.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is HomeItem.Slider -> 0
        is HomeItem.Ad -> 2
        is HomeItem.Horizontal -> 1
        is HomeItem.Franchises -> 3
        is HomeItem.BottomGroups -> 4
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (!::layoutInflater.isInitialized) layoutInflater = LayoutInflater.from(parent.context)
        // Any unknown view type falls back to the horizontal videos layout.
        val binding = BindingInflater.inflate<ViewDataBinding>(layoutInflater, when (viewType) {
            0 -> R.layout.item_slider_view
            1 -> R.layout.item_horizontal_scroll_videos
            2 -> R.layout.item_home_ad
            3 -> R.layout.item_franchises_view
            4 -> R.layout.item_groups_view
            else -> R.layout.item_horizontal_scroll_videos
        }, parent, false) as ViewDataBinding
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Holders come only from onCreateViewHolder, which always builds a BindingViewHolder.
        viewHolder as BindingViewHolder<*>
        // Type 2, the ad row, has no branch, so its inflated layout is left as built.
        when (getItemViewType(position)) {
            0 -> {
                (viewHolder.binding as ItemSliderViewBinding).apply {
                    indicator.setAnimationType(AnimationType.WORM)
                    exoPlayerView.sliderItem = items[0] as HomeItem.Slider
                    // A null or empty video list hides the player; otherwise it is shown and given
                    // the videos with the argument 10.
                    if (exoPlayerView.sliderItem?.videos.isNullOrEmpty()) exoPlayerView.gone()
                    else {
                        exoPlayerView.visible()
                        exoPlayerView.bindVideos(exoPlayerView.sliderItem?.videos, 10)
                    }
                }
            }
            1 -> {
                (viewHolder.binding as ItemHorizontalScrollVideosBinding).apply {
                    // getOrNull yields null instead of throwing when position is out of range.
                    videosView.videos = items.getOrNull(position)?.videos
                    videosView.title = items.getOrNull(position)?.title
                    videosView.refresh()
                }
            }
            3 -> {
                (viewHolder.binding as ItemFranchisesViewBinding).apply {
                    view.franchises = items[position] as HomeItem.Franchises
                    view.updateVisibility()
                }
            }
            4 -> {
                (viewHolder.binding as ItemGroupsViewBinding).apply {
                    view.groups = items[position] as HomeItem.BottomGroups
                    view.refreshGroups()
                }
            }
        }
    }

    override fun getItemCount() = items.size

    /**
     * Horizontal rows count as the same when their titles match, even if their videos differ: old
     * "Top" with 5 videos and new "Top" with 6 compare true. Every other pair uses equals, so a
     * Horizontal never matches another kind.
     */
    object HomeItemComparator : (List<HomeItem>, Int, List<HomeItem>, Int) -> Boolean {
        override fun invoke(oldItems: List<HomeItem>, oldItemPosition: Int, newItems: List<HomeItem>, newItemPosition: Int): Boolean {
            val x = oldItems[oldItemPosition]
            val y = newItems[newItemPosition]
            return if (x is HomeItem.Horizontal && y is HomeItem.Horizontal) x.title == y.title
            else x == y
        }
    }

    /**
     * Listeners are set on each attach, not on bind; with callbacks or its listeners null, most
     * stay unset, but the horizontal row's items listener is set to null.
     */
    override fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) {
        viewHolder as BindingViewHolder<*>
        super.onViewAttachedToWindow(viewHolder)
        when (val binding = viewHolder.binding) {
            is ItemSliderViewBinding -> callbacks?.listeners?.sliderItemsListener?.let { listener ->
                binding.exoPlayerView.setupWithIndicator(binding.indicator)
                // The slider is tied to its indicator only when a slider listener exists.
                binding.exoPlayerView.setItemsListener(listener)
            }
            is ItemHorizontalScrollVideosBinding -> {
                callbacks?.listeners?.let { listeners ->
                    binding.videosView.setOnSeeMoreClickListener(HorizontalSeeMoreClickListener(listeners.seeMoreListener))
                }
                binding.videosView.setItemsListener(callbacks?.listeners?.videoItemsListener)
            }
            is ItemFranchisesViewBinding -> callbacks?.listeners?.apply {
                binding.view.seeMoreClickListener = FranchisesSeeMoreClickListener(seeMoreListener)
                binding.view.setCollectionsListener(collectionsListener)
            }
            is ItemGroupsViewBinding -> callbacks?.listeners?.groupsListener?.let { listener ->
                binding.view.setGroupsListener(listener)
            }
        }
    }
}
