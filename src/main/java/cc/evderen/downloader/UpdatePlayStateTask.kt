package cc.evderen.downloader

import cc.evderen.cinemana.helpers.casting.DLNAControlsActivity
import com.connectsdk.service.capability.MediaControl

/**
 * Shows a DLNA play state on the controls screen (run on its UI thread).
 */
class UpdatePlayStateTask(
    private val activity: DLNAControlsActivity,
    private val state: MediaControl.PlayStateStatus?
) : Runnable {
    override fun run() {
        if (!activity.isFinishing) activity.updatePlayState(state)
    }
}
