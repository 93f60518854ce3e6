package cc.evderen.downloader

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.R
import cc.evderen.cinemana.player.VideoPlayerActivity

/**
 * The episodes of the season picked in the player's episodes panel: one numbered cell per episode,
 * the playing one highlighted; a tap plays that episode. Follows the view model's episode list.
 */
class EpisodeAdapter(private val activity: VideoPlayerActivity) : RecyclerView.Adapter<EpisodeAdapter.Holder>() {

    private var episodes: List<Episode> = emptyList()

    init {
        activity.viewModel.trackList.observe(activity) { list ->
            episodes = list ?: emptyList()
            notifyDataSetChanged()
        }
    }

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val size = TimeFormatter.dpToPx(48)
        val view = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size)
            gravity = Gravity.CENTER
            isFocusable = true
        }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val episode = episodes[position]
        holder.view.text = episode.getNumber()
        holder.view.isSelected = episode.isSelected
        holder.view.setTextColor(ContextCompat.getColor(activity, if (episode.isSelected) R.color.episode_selected else R.color.season_chip_text_color))
        holder.view.setOnClickListener {
            if (!episode.isSelected) activity.getPlayerView()?.playEpisode(episode, holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int = episodes.size

    companion object {
        /** The season sheet's rows: its episodes with their play and download, the one shown (currentVideoId) marked. */
        operator fun invoke(fragment: ExternalSeasonFragment, currentVideoId: String) = DownloadAdapter(fragment, currentVideoId)
    }
}
