/*
 * Waits for the remote media client's status update, then opens the expanded cast controls screen.
 * The screen receives the video model, its skipping durations and, for an .srt first subtitle, a
 * .vtt path. After that launch, the callback detaches itself from the client.
 */
package cc.evderen.downloader

import android.content.Intent
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.helpers.casting.ExpandedControlsActivity
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.internal.Preconditions

class CastLaunchCallback(private val context: FabController,
                         private val model: VideoModel,
                         private val castSession: RemoteMediaClient)
    : RemoteMediaClient.Callback() {

    override fun onStatusUpdated() { // Launching video in cast-device-player
        val castIntent = Intent(context.context, ExpandedControlsActivity::class.java)
        castIntent.putExtra("parental",model.skippingDurations)
        castIntent.putExtra("VideoModelArg", model)
        val s = model.subtitles.firstOrNull()
        // Only a first subtitle whose file path contains .srt gets the extra, for example a/b.srt
        // becomes a/b.vtt.
        if(s?.file != null && s.file!!.contains(".srt"))
        {
            castIntent.putExtra("trans", model.subtitles.firstOrNull()?.file?.replace(".srt", ".vtt"))
        }
        // NEW_TASK lets the start work from a context that is not an activity.
        castIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.context?.startActivity(castIntent)
        // This throws when not on the main thread, so the callback would stay registered.
        Preconditions.checkMainThread("Must be called from the main thread.")
        castSession.unregisterCallback(this)
    }

    override fun onMetadataUpdated() {}

    override fun onQueueStatusUpdated() {}

    override fun onPreloadStatusUpdated() {}

    override fun onSendingRemoteMediaRequest() {}

    override fun onAdBreakStatusUpdated() {}
}
