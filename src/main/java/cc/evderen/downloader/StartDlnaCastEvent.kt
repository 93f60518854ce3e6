package cc.evderen.downloader

import android.content.Context
import cc.evderen.cinemana.domain.models.local.VideoModel

/**
 * EventBus event asking DLNAControllerService to play a video on the connected DLNA device: the
 * video, the stream URL of the chosen quality, the start position and the context to open the
 * controls screen from.
 */
class StartDlnaCastEvent(
    val videoModel: VideoModel?,
    val videoUrl: String,
    val position: Long,
    val context: Context
)
