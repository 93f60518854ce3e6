package cc.evderen.downloader

import android.os.Handler
import android.os.Looper
import cc.evderen.cinemana.helpers.casting.DLNAControllerService
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

/**
 * Skips the video's skippable scenes on the DLNA device. Each tick (the value is the wait in ms)
 * reads the device's position after the wait; inside a scene it seeks to the scene's end (the
 * listener ticks again once the seek is answered), otherwise it ticks again after `period` ms.
 * Ticks stop once the device is gone or the last scene is behind.
 */
class SkipSubscriber(
    private val service: DLNAControllerService,
    private val startsMs: LongArray,
    private val endsMs: LongArray,
    private val state: SkipState,
    private val listener: LoadingResponseListener,
    private val subject: PublishSubject<Long>,
    private val period: Int
) : Consumer<Long> {
    private val handler = Handler(Looper.getMainLooper())

    override fun accept(delay: Long) {
        handler.postDelayed({ check() }, delay)
    }

    private fun check() {
        val control = service.dlnaService ?: return
        control.getPosition(object : MediaControl.PositionListener {
            override fun onSuccess(position: Long?) {
                val at = position ?: 0L
                val scene = startsMs.indices.firstOrNull { at >= startsMs[it] && at < endsMs.getOrElse(it) { at } }
                when {
                    scene != null && !state.loading -> {
                        state.loading = true
                        control.seek(endsMs[scene], listener)
                    }
                    endsMs.isNotEmpty() && at >= endsMs.max() -> Unit
                    else -> subject.onNext(period.toLong())
                }
            }

            override fun onError(error: ServiceCommandError?) {
                // No media on the device any more: the ticks stop.
            }
        })
    }
}
