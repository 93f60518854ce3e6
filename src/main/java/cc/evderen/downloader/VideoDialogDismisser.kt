/*
 * Watches video resources and, once one carries the same video id as the given model, dismisses
 * the dialog and removes itself from the live data, so it acts only once.
 */
package cc.evderen.downloader

import android.app.Dialog
import androidx.lifecycle.Observer
import cc.evderen.cinemana.domain.models.local.VideoModel

class VideoDialogDismisser(
    val dialog: Dialog,
    val liveData : LiveDataRef<VideoModel>,
    val videoModel: VideoModel
) : Observer<Any?>{

    override fun onChanged(resourceVideo: Any?) {
        val model = (resourceVideo as Resource<*>?)?.data as VideoModel?
        if (model?.nb == videoModel.nb)
        {
            dialog.dismiss()
            liveData.removeObserver(this)
        }
    }
}
