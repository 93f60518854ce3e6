/*
 * Switches an observable's downstream delivery onto the Android main thread.
 */
package cc.evderen.downloader

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

fun <T> Observable<T>.observeSingleOnMain(): Observable<T> =
    observeOn(AndroidSchedulers.mainThread())
