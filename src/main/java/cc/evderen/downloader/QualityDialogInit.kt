package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.Quality
import cc.evderen.cinemana.helpers.casting.DLNAControlsActivity
import org.greenrobot.eventbus.EventBus

/**
 * Casts the controls screen's video again in the quality picked: DLNAControllerService plays the
 * quality's URL on the same device, from the position the device is at.
 */
class QualityDialogInit(
    private val activity: DLNAControlsActivity,
    private val quality: Quality
) {
    fun start() {
        activity.videoUrl = quality.url
        activity.readPosition { position ->
            EventBus.getDefault().post(StartDlnaCastEvent(activity.videoModel, quality.url, position, activity))
        }
    }
}
