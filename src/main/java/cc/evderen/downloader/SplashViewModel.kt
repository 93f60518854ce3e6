package cc.evderen.downloader

import io.reactivex.Single

/**
 * Startup: asks the status page whether the service is up, then opens home or the status
 * screen; when the status page can't be reached the splash offers a retry.
 */
class SplashViewModel(
    val preferences: AppPreferences,
    val statusRepository: StatusRepository,
) : BaseViewModel<NavigatorHost>() {

    val contract: SplashContract
        get() = getNavigator() as SplashContract

    fun <T> subscribe(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        single.subscribeOnIo().observeOnMain().subscribe(onSuccess, onError).addTo(disposables)
    }

    fun continueStartup() {
        subscribe(statusRepository.fetchStatus(), ServiceStatusHandler(this)) { error ->
            ServiceStatusErrorHandler.INSTANCE(error)
            if (contract.checkState()) {
                contract.dismiss()
            }
        }
    }

    fun recheck() {
        continueStartup()
    }
}
