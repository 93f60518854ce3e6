/*
 * Passes DLNA play-state updates to the controls screen on its UI thread.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.helpers.casting.DLNAControlsActivity
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError

class DlnaPlayStateListener (
        val activity: DLNAControlsActivity) : MediaControl.PlayStateListener {

    override fun onSuccess(state: MediaControl.PlayStateStatus?) {
        // Callbacks may arrive off the main thread, so the update is posted to the activity's UI
        // thread.
        activity.runOnUiThread(UpdatePlayStateTask(activity, state))
    }

    override fun onError(e: ServiceCommandError) {
        // Errors are ignored.
    }
}
