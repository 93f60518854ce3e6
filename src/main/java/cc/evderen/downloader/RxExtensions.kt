/*
 * Small RxJava 2 helpers that choose schedulers, track disposables and turn results or errors into
 * Resource values.
 */
package cc.evderen.downloader

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.observers.ConsumerSingleObserver

fun <T> Single<T>.observeOnMain(): Single<T> =
    observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.observeSingleOnMain(): Single<T> =
    observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.subscribeOnIo(): Single<T> =
    subscribeOn(Schedulers.io())

/**
 * A null composite is ignored, and the disposable is returned either way so calls can be chained.
 */
fun Disposable.addTo(compositeDisposable: io.reactivex.disposables.CompositeDisposable?): Disposable {
    compositeDisposable?.add(this)
    return this
}

/**
 * Each callback disposes the observer after it runs. The returned observer lets callers dispose
 * earlier.
 */
fun <T> Single<T>.subscribeResult(
    success: (t: T) -> Unit,
    error: (t: Throwable) -> Unit,
): Disposable {
    var observer: ConsumerSingleObserver<T>? = null
    val resultObserver = ConsumerSingleObserver<T>(
        { value ->
            success(value)
            observer?.dispose()
        },
        { throwable ->
            error(throwable)
            observer?.dispose()
        }
    )
    subscribe(resultObserver)
    observer = resultObserver
    return resultObserver
}

/**
 * An error becomes a Single that never emits or terminates.
 */
fun <T> Single<T>.ignoreErrors(): Single<T> =
    onErrorResumeNext(Single.never())

/**
 * Errors are printed but still reach the subscriber; only values are wrapped.
 */
fun <T> Flowable<T>.wrapAsResultFlowable(): Flowable<Resource<T>> =
    map<Resource<T>>(Resource.Companion::success).doOnError(Throwable::printStackTrace)

/**
 * Errors become Resource.error values, so subscribers only ever receive onSuccess.
 */
fun <T> Single<T>.wrapAsResultObservable(): Single<Resource<T>> =
    map<Resource<T>>(Resource.Companion::success).onErrorReturn(Resource.Companion::error)
