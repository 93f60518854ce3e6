package cc.evderen.downloader

import cc.evderen.usermanagement.utils.LoginState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the view models that follow the user's login state. onLoginStateChanged gets the state
 * current at creation and every later change, on the main thread; errors of that stream go to
 * onError. view is the navigator the screen has set.
 */
abstract class ViewModelBase<V>(loginStateObserver: LoginStateObserver) : ViewModelStore<V>() {
    val compositeDisposable = CompositeDisposable()

    /** The screen's loading state (the same LiveData as loadingState). */
    val stateLiveData get() = loadingState

    val view: V get() = getNavigator()

    init {
        compositeDisposable.add(
            loginStateObserver.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onLoginStateChanged(it) }, { onError(it) })
        )
    }

    open fun onLoginStateChanged(state: LoginState) = Unit

    open fun onError(e: Throwable) = Unit

    /** Sends this device's details; only the screens that report them override it. */
    open fun loadDeviceInfo() = Unit

    /**
     * Runs request with loading tracked; onSuccess gets the data of a successful resource.
     */
    fun <T> launchRequest(request: Single<Resource<T>>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        request.subscribeWithCallbacks(onSuccess, onError)
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
