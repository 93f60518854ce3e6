/*
 * Logs the user out: clears video statuses and app settings, fires the logout request on the IO
 * scheduler, then tells the view on the main dispatcher.
 */
package cc.evderen.downloader

import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainThreadExecutorCoroutineContext(private val viewModel: HomeViewModel) {
    suspend fun invokeSuspend() {
        viewModel.useCases.clearVideosStatusesTable()
        viewModel.appSettings.clear()
        // The request is not awaited, and the consumers ignore both its success and its errors.
        viewModel.authRepository
            .logout()
            .subscribeOn(Schedulers.io())
            .subscribe(ConsumerSingleObserver(
                Functions.emptyConsumer(),
                Functions.ERROR_CONSUMER
            ))

        // The view is notified on the main dispatcher
        withContext(Dispatchers.Main) {
            viewModel.view().onLogout()
        }
    }
}
