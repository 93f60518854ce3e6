/*
 * Watches video resources and, once one carries the same video id as the given model, dismisses
 * the dialog and removes itself from the live data, so it acts only once.
 */
package cc.evderen.downloader

import android.app.Dialog
import cc.evderen.cinemana.domain.models.local.VideoModel

class VideoDialogDismisser(
    val dialog: Dialog,
    val liveData : LiveDataRef,
    val videoModel: VideoModel
) : Observer<Any?>{

    override fun onChanged(resourceVideo: Any?) {
        val model = (resourceVideo as Resource<*>?)?.data as VideoModel?
        if (model?.videoId == videoModel.videoId)
        {
            dialog.dismiss()
            liveData.removeObserver(this)
        }
    }
}
