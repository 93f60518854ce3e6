package cc.evderen.cinemana.helpers.casting

import android.content.Context
import android.os.Bundle
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.ActivityDlnaControlsBinding
import cc.evderen.downloader.DlnaNotificationEvent
import cc.evderen.downloader.DlnaPlayStateListener
import cc.evderen.downloader.LocaleManager
import cc.evderen.downloader.QualityDialogAction
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.command.ServiceSubscription
import org.greenrobot.eventbus.EventBus

/**
 * Remote for a video cast to a DLNA device: shows the title, the device's play state and position,
 * seeks, toggles play/pause, switches the quality (at the same position) and stops the cast.
 * Commands go through the same events as the notification's buttons, so DLNAControllerService keeps
 * the notification in step.
 */
class DLNAControlsActivity : AppCompatActivity() {
    lateinit var binding: ActivityDlnaControlsBinding
    var videoModel: VideoModel? = null
    var videoUrl: String = ""
    var playState: MediaControl.PlayStateStatus? = null
    private var playStateSubscription: ServiceSubscription<MediaControl.PlayStateListener>? = null

    /** Each second while the screen shows, the bar moves to the device's position (unless it is held). */
    private val positionTicks = object : Runnable {
        override fun run() {
            readPosition { if (!binding.dlnaSeekBar.isPressed) binding.dlnaSeekBar.progress = it.toInt() }
            binding.root.postDelayed(this, 1000L)
        }
    }

    /** The app's language, as BaseBindingActivity's screens have it. */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.getInstance().createLocalizedContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dlna_controls)
        videoModel = intent.getParcelableExtra("VideoModelArg")
        videoUrl = intent.getStringExtra("VIDEO_URL") ?: ""
        binding.dlnaTitle.text = videoModel?.displayTitle
        // The bar counts the video's milliseconds (its duration is in seconds); letting go seeks the device there.
        binding.dlnaSeekBar.max = ((videoModel?.duration?.toFloatOrNull() ?: 0f) * 1000).toInt()
        binding.dlnaSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {
                service()?.dlnaService?.seek(bar.progress.toLong(), null)
            }
        })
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
        playStateSubscription = service()?.dlnaService?.subscribePlayState(DlnaPlayStateListener(this))
    }

    override fun onDestroy() {
        playStateSubscription?.unsubscribe()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        binding.root.post(positionTicks)
    }

    override fun onPause() {
        binding.root.removeCallbacks(positionTicks)
        super.onPause()
    }

    /** Without a created service there is no device, and the screen shows no state. */
    private fun service() = try {
        DLNAControllerService.instance
    } catch (e: UninitializedPropertyAccessException) {
        null
    }

    /** Asks the device for its position and hands it (ms; 0 when it plays nothing) on on the UI thread. */
    fun readPosition(onPosition: (Long) -> Unit) {
        service()?.dlnaService?.getPosition(object : MediaControl.PositionListener {
            override fun onSuccess(position: Long?) = runOnUiThread { onPosition(position ?: 0L) }

            override fun onError(error: ServiceCommandError?) = runOnUiThread { onPosition(0L) }
        })
    }

    /**
     * Shows the device's play state; the button offers the opposite command.
     */
    fun updatePlayState(state: MediaControl.PlayStateStatus?) {
        playState = state
        binding.dlnaState.text = when (state) {
            MediaControl.PlayStateStatus.Unknown -> getString(R.string.dlna_state_unknown)
            MediaControl.PlayStateStatus.Idle -> getString(R.string.dlna_state_idle)
            MediaControl.PlayStateStatus.Playing -> getString(R.string.dlna_state_playing)
            MediaControl.PlayStateStatus.Paused -> getString(R.string.dlna_state_paused)
            MediaControl.PlayStateStatus.Finished -> getString(R.string.dlna_state_finished)
            null -> ""
        }
        binding.dlnaPlayPause.setText(
            if (state == MediaControl.PlayStateStatus.Playing) R.string.dlna_pause else R.string.dlna_play
        )
    }
}
