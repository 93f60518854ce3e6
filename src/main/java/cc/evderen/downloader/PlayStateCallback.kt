/*
 * Listens for play-state replies from a cast device and keeps the latest state on the controller
 * service. Errors go to the crash reporter instead.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.helpers.casting.DLNAControllerService
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError

class PlayStateCallback(val service: DLNAControllerService) :
    MediaControl.PlayStateListener {
    override fun onError(e: ServiceCommandError?) {
        // A null error is dropped without being logged.
        e?.let { ErrorLogger.getInstance().log(it) }
    }

    override fun onSuccess(status: MediaControl.PlayStateStatus?) {
        // A null status is ignored, so the service keeps its last known state.
        status ?: return
        service.playState = status
    }

}
