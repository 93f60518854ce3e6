/*
 * Response listener that ends a loading step. On either success or error it pushes 250 into the
 * timer subject and clears state.loading; on error it also sends a non-null error to ErrorLogger.
 */
package cc.evderen.downloader

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import io.reactivex.subjects.PublishSubject

class LoadingResponseListener (
        val timer: PublishSubject<Long>,
        duration: Int,
        val state: SkipState
) : ResponseListener<Any?> {
    override fun onError(lastSubtitlesAvailableSettingSelected: ServiceCommandError?) {
        if (lastSubtitlesAvailableSettingSelected != null) {
            ErrorLogger.instance().report(lastSubtitlesAvailableSettingSelected)
        }
        // Runs whether or not the error was reported, so the timer and loading flag never depend
        // on the error value.
        timer.onNext(250L)
        state.loading = false
    }

    override fun onSuccess(`object`: Any?) {
        timer.onNext(250L)
        state.loading = false
    }
}
