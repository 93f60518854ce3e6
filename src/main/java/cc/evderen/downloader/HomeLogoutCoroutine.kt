/*
 * Logs the user out: clears video statuses and app settings, fires the logout request on the IO
 * scheduler, then tells the view on the main dispatcher.
 */
package cc.evderen.downloader

class MainThreadExecutorCoroutineContext(private val viewModel: HomeViewModel) {
    suspend fun invokeSuspend() {
        viewModel.useCases.clearVideosStatusesTable()
        viewModel.appSettings.clear()
        // The request is not awaited, and the consumers ignore both its success and its errors.
        viewModel.authRepository
            .logout()
            .subscribeOn(Schedulers.IO)
            .subscribe(ConsumerObserver(
                RxDefaults.EMPTY_CONSUMER,
                RxDefaults.ERROR_CONSUMER
            ))

        // The view is notified on the main dispatcher
        withContext(Dispatchers.Main) {
            viewModel.view().onLogout()
        }
    }
}
