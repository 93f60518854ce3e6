package cc.evderen.downloader

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel

/**
 * The rows of a user's list: one item_base_video_wide card a video, bound to the video (variable 11)
 * and to handler (variable 3), which gets the taps. The items are read anew on every bind, so a
 * notify after the list changed shows the change.
 */
class VideoItemsAdapter(private val handler: VideoActionHandler, private val items: () -> List<VideoModel>) :
    RecyclerView.Adapter<VideoItemsAdapter.Holder>() {

    /** The list page's rows: the videos its view model holds. */
    constructor(fragment: UserListDetailsFragment) : this(fragment, { fragment.viewModel.items })

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_base_video_wide, parent, false)
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.setVariable(11, items()[position])
        holder.binding.setVariable(3, handler)
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = items().size
}
