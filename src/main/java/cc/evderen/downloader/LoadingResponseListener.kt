package cc.evderen.downloader

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

class LoadingResponseListener (
        val timer: DelayedEmitter<Long>,
        duration: Int,
        val state: LoadingState
) : ResponseListener<Any?> {
    /**
     * Only a non-null error is reported. Both paths then emit 250 and clear loading.
     */
    override fun onError(lastSubtitlesAvailableSettingSelected: ServiceCommandError?) {
        if (lastSubtitlesAvailableSettingSelected != null) {
            ErrorReporter.get().report(lastSubtitlesAvailableSettingSelected)
        }
        timer.emit(250L)
        state.loading = false
    }

    override fun onSuccess(`object`: Any?) {
        timer.emit(250L)
        state.loading = false
    }
}
