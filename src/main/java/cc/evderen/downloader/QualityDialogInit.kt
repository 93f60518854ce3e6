package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.Quality
import cc.evderen.cinemana.helpers.casting.DLNAControlsActivity
import org.greenrobot.eventbus.EventBus

/**
 * Casts the controls screen's video again in the quality picked: DLNAControllerService plays the
 * quality's URL on the same device.
 */
class QualityDialogInit(
    private val activity: DLNAControlsActivity,
    private val quality: Quality
) {
    fun start() {
        activity.videoUrl = quality.url
        EventBus.getDefault().post(StartDlnaCastEvent(activity.videoModel, quality.url, 0L, activity))
    }
}
