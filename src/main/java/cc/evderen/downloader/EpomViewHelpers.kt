package cc.evderen.downloader

import android.view.View
import androidx.databinding.DataBindingUtil
import cc.evderen.epom_view.ui.EpomView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

/** A tap on the video ad's picture opens the ad's link. */
class VideoClickListener(val view: EpomView) : View.OnClickListener {
    override fun onClick(v: View?) = view.openLink()
}

/**
 * Joins a new video-ad player to the banner: the banner's player view shows it, it loads the ad's
 * media (the binding's adState) and plays; the first time it plays the impression is reported.
 */
class PlayerSetup(val view: EpomView) {
    fun invoke(player: s64) {
        val binding = DataBindingUtil.getBinding<EpomViewBinding>(view.getChildAt(0)) ?: return
        val ad = binding.adState as? AdState.Video ?: return
        binding.adPlayer.player = player.exoPlayer
        player.exoPlayer.addListener(object : Player.Listener {
            var shown = false
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying && !shown) {
                    shown = true
                    view.onAdShown()
                }
            }
        })
        player.exoPlayer.setMediaItem(MediaItem.fromUri(ad.url))
        player.exoPlayer.prepare()
        player.i()
    }
}

object ListHelpers {
    /** Sets what accessibility services read for the view. */
    @JvmStatic
    fun setDescription(view: View, description: String?) {
        view.contentDescription = description
    }
}

/** Shows or hides a view at once (no animation). */
object ViewTransitions {
    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
