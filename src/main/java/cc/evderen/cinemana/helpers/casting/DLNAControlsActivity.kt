package cc.evderen.cinemana.helpers.casting

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.ActivityDlnaControlsBinding
import cc.evderen.downloader.DlnaNotificationEvent
import cc.evderen.downloader.DlnaPlayStateListener
import cc.evderen.downloader.QualityDialogAction
import com.connectsdk.service.capability.MediaControl
import org.greenrobot.eventbus.EventBus

/**
 * Remote for a video cast to a DLNA device: shows the title and the device's play state, toggles
 * play/pause, switches the quality and stops the cast. Commands go through the same events as the notification's
 * buttons, so DLNAControllerService keeps the notification in step.
 */
class DLNAControlsActivity : AppCompatActivity() {
    lateinit var binding: ActivityDlnaControlsBinding
    var videoModel: VideoModel? = null
    var videoUrl: String = ""
    var playState: MediaControl.PlayStateStatus? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dlna_controls)
        videoModel = intent.getParcelableExtra("VideoModelArg")
        videoUrl = intent.getStringExtra("VIDEO_URL") ?: ""
        binding.dlnaTitle.text = videoModel?.title
        binding.dlnaPlayPause.setOnClickListener {
            val action =
                if (playState == MediaControl.PlayStateStatus.Playing) DlnaNotificationEvent.PAUSE
                else DlnaNotificationEvent.PLAY
            EventBus.getDefault().post(DlnaNotificationEvent(action))
        }
        binding.dlnaQuality.setOnClickListener {
            val qualities = videoModel?.qualities.orEmpty()
            AlertDialog.Builder(this)
                .setTitle(R.string.dlna_quality)
                .setItems(qualities.map { it.name }.toTypedArray()) { _, which ->
                    QualityDialogAction(this, qualities[which]).invoke()
                }
                .show()
        }
        binding.dlnaStop.setOnClickListener {
            EventBus.getDefault().post(DlnaNotificationEvent(DlnaNotificationEvent.CLOSE))
            finish()
        }
        // Without a created service there is no device, and the screen shows no state.
        val service = try {
            DLNAControllerService.instance
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        service?.dlnaService?.subscribePlayState(DlnaPlayStateListener(this))
    }

    /**
     * Shows the device's play state; the button offers the opposite command.
     */
    fun updatePlayState(state: MediaControl.PlayStateStatus?) {
        playState = state
        binding.dlnaState.text = state?.name ?: ""
        binding.dlnaPlayPause.setText(
            if (state == MediaControl.PlayStateStatus.Playing) R.string.dlna_pause else R.string.dlna_play
        )
    }
}
