package cc.evderen.downloader

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cc.evderen.cinemana.domain.models.local.VideoModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A series (kind "2"), as opposed to a movie or an episode's own entry. */
fun VideoModel.isSeries() = kind == "2"

/**
 * Redraws the details page from its view model (after the video changed) and shows the video's
 * title; animate is not used by this layout, a series' sections follow the video's kind through
 * the binding.
 */
fun VideoInfoFragment.bindVideo(animate: Boolean, isSeries: Boolean) {
    binding.titleView.text = videoModel.displayTitle
    binding.invalidateAll()
}

/**
 * On a TV the details page starts the video at once (the remote's select opens and plays); on
 * other devices the page waits for the play tap.
 */
suspend fun autoStartPlayback(fragment: VideoInfoFragment) {
    val uiMode = fragment.context?.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager ?: return
    if (uiMode.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
        withContext(Dispatchers.Main) { fragment.playVideo() }
    }
}

/** The page's cast controls: its quality sheet (shown under "listBottomSheet") is the cast options. */
val DataBindingBase.playerControls get() = PageCastControls(root)

class PageCastControls(root: View) {
    val castOptions = CastOptionsSheet(root)
}

class CastOptionsSheet(private val root: View) {
    fun dismiss() {
        val page = FragmentManager.findFragment<Fragment>(root)
        (page.childFragmentManager.findFragmentByTag("listBottomSheet") as? DialogFragment)?.dismiss()
    }
}
