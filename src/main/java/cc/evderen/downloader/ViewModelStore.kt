/*
 * Base view model that tracks running Rx requests and exposes coroutine launchers. Every request
 * adds the hash of its scheduled Single to pendingIds. Each success, filter or error path removes
 * it through finishLoading, and the loading state clears only when the list is empty. The
 * Disposables are kept in disposables, and onCleared disposes them and releases the navigator.
 */
package cc.evderen.downloader

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * Base view model that holds its navigator weakly and tracks running requests.
 * */
abstract class ViewModelStore<N> : ViewModel() {
    /**
     * Held weakly so the view model does not keep the activity or fragment alive.
     */
    var navigatorRef: WeakReference<N>? = null

    val isLoading = VideoSeasonsState(false)
    var disposables: CompositeDisposable? = CompositeDisposable()
    val loadingState = MutableLiveData(Resource.Status.LOADING)

    /** Hash codes of the requests that are still running. */
    val pendingIds = mutableListOf<Int>()

    fun <T> Single<Resource<T>>.subscribeWithCallbacks(
        onSuccess: (T) -> Unit = {}, onError: (Throwable) -> Unit = {}
    ): Disposable {
        // The scheduled Single is what gets tracked, so the hash added and removed inside
        // subscribeWithLoading refers to the same object.
        val disposable = subscribeWithLoading(applySchedulers(this), onSuccess, onError)
        disposable.addTo(disposables)
        return disposable
    }

    fun <T> subscribeWithLoading(
        single: Single<Resource<T>>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit
    ): Disposable {
        // Registered at call time, before subscription. Example: two calls give hashes A and B,
        // and finishing A leaves [B], so loading stays true.
        pendingIds.add(single.hashCode())
        loadingState.postLoadingStatus()
        isLoading.loading = true
        // The filter finishes loading for every emitted resource. A resource with null data is
        // dropped silently, so onSuccess never sees null.
        return single
            .filter { resource ->
                finishLoading(single) { loadingState.postDone() }
                resource.data != null
            }
            .doOnSuccess { resource -> onSuccess(resource.data!!) }
            .doOnError { error ->
                finishLoading(single) { loadingState.postDone() }
                onError(error)
            }
            .subscribe({ }, { })
    }

    fun <T> Single<Resource<T>>.subscribeToConsumer(consumerObject: MutableLiveData<Resource<T>>): Disposable {
        val single = applySchedulers(this)
        pendingIds.add(single.hashCode())
        val disposable = single
            .doOnSubscribe {
                consumerObject.postLoading()
                isLoading.loading = true
            }
            .doOnSuccess { resource ->
                finishLoading(single) { loadingState.postDone() }
                consumerObject.postValue(resource)
            }
            .doOnError { error ->
                finishLoading(single) { loadingState.postDone() }
                consumerObject.postError(error)
            }
            .subscribe({ }, { })
        disposable.addTo(disposables)
        return disposable
    }

    /**
     * Built anew on each read; it keeps viewModelScope's job, so its coroutines are cancelled with
     * the view model, but it runs them on the IO dispatcher.
     */
    val coroutineScope: CoroutineScope
        get() {
            return viewModelScope + Dispatchers.IO
        }

    fun getNavigator(): N {
        // Throws NullPointerException if setNavigator was never called or the navigator has been
        // garbage collected.
        return navigatorRef?.get()!!
    }

    fun <T> finishLoading(single: Single<Resource<T>>, onAllFinished: () -> Unit) {
        // List.remove drops one occurrence, so a Single tracked twice must finish twice before
        // onAllFinished runs.
        pendingIds.remove(single.hashCode())
        if (pendingIds.isEmpty()) {
            onAllFinished()
            isLoading.loading = false
        }
    }

    fun launchInScope(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch(block = block)
    }

    fun launchOnIo(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch(Dispatchers.IO, block = block)
    }

    fun setNavigator(navigator: N) {
        navigatorRef = WeakReference(navigator)
    }

    fun <T> applySchedulers(single: Single<Resource<T>>): Single<Resource<T>> {
        return single.subscribeOnIo().observeOnMain()
    }

    public override fun onCleared() {
        // Disposing cancels every tracked request. The field is then null, so no further requests
        // are added to it.
        disposables?.clear()
        disposables = null
        navigatorRef?.clear()
        navigatorRef = null
        logInfo("${this::class.java.simpleName} is cleared", "ViewModel")
        super.onCleared()
    }
}
