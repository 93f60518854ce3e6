package cc.evderen.downloader

import android.app.Service
import com.connectsdk.discovery.DiscoveryManager
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * Either runs onError for an error it is given, or, built with the DLNA service, ends the
 * service's discovery wait: the home screen is told which devices were found by then (none
 * disables its DLNA cast button).
 */
class ErrorConsumer private constructor(
    private val service: Service?,
    private val onError: (() -> Unit)?
) : Consumer<Any> {
    constructor(service: Service) : this(service, null)
    constructor(onError: () -> Unit) : this(null, onError)

    override fun accept(value: Any) {
        if (onError != null) {
            onError.invoke()
            return
        }
        val manager = try {
            DiscoveryManager.getInstance()
        } catch (e: IllegalStateException) {
            null
        }
        EventBus.getDefault().post(DlnaDiscoveryEvent(manager))
    }
}
