/*
 * Handles a player scale-mode change by showing a toast with the zoom string for mode 4 and the
 * fit string for any other mode. It then saves the mode under key_video_scale_mode so the choice
 * persists.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.R
import cc.evderen.cinemana.player.CinemanaPlayerView

class ScaleModeChangeHandler(
    private val playerView: CinemanaPlayerView
): (Int) -> Unit {
    override fun invoke(scaleMode: Int) {
        val activity = CinemanaPlayerView.activityOf(playerView)

        val text = if (scaleMode == 4) R.string.zoom else R.string.fit

        activity.toast.cancel()

        activity.toast.setText(text)

        activity.toast.show()

        CinemanaPlayerView.viewModelOf(playerView).prefsManager.editor.putInt(
            "key_video_scale_mode", scaleMode
        ).apply()
    }
}
