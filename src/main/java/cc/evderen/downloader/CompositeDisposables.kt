package cc.evderen.downloader

import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Helpers named by their callers: keep a subscription in a view model's CompositeDisposable, and
 * restart the downloads (a downloads check that starts the downloader service when some are
 * active).
 */
object CompositeDisposables {
    /** Keeps disposable in composite (disposed with it); without a composite it is returned as is. */
    @JvmStatic
    fun add(disposable: Disposable, composite: CompositeDisposable?): Disposable {
        composite?.add(disposable)
        return disposable
    }

    @JvmStatic
    fun addTo(disposable: Disposable, composite: CompositeDisposable?): Disposable = add(disposable, composite)

    @JvmStatic
    fun startDownloads(context: Context) = StringUtils.scheduleUpdate(context, 0L)
}
