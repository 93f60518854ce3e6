package cc.evderen.downloader

import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch

/**
 * Helpers named by their callers: keep a subscription in a view model's CompositeDisposable, and
 * restart the downloads (a running downloader service retries the failed ones at once; otherwise a
 * downloads check starts the service when some are active).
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
    fun startDownloads(context: Context) {
        val manager = DownloaderHolder.getDownloadManager()
        if (manager != null) manager.scope.launch { manager.retryStoppedDownloads() } else StringUtils.scheduleUpdate(context, 0L)
    }
}
