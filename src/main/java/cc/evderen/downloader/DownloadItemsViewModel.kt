/*
 * Exposes the stored download items to the UI and polls the stored item stream again on a delay.
 * The init block attaches a DownloadItemsObserver to the database LiveData with observeForever, so
 * updates reach downloadItems without a lifecycle owner. pollDownloads reads queueUseCase when it
 * is called, so that value must be set beforehand to reach DownloadQueUseCase. Removing and
 * updating items run as coroutines in viewModelScope.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Objects
import java.util.concurrent.TimeUnit

class DownloadItemsViewModel(val downloadItemsUseCases: DownloadItemsUseCases) : BaseViewModel<Any>() {
    var downloadItems: MutableLiveData<List<CinemanaDownloadItem>> = MutableLiveData()

    init {
        val data = downloadItemsUseCases.database.getDownloadItemsLiveData()
        val observer = DownloadItemsObserver(this)
        data.observeForever(LiveDataObserver(observer, data))
    }
    /**
     * Read by pollDownloads at call time and passed into DownloadQueUseCase; it stays null until
     * something assigns it.
     */
    var queueUseCase: DownloadGroup? = null

    fun removeItemFromDB(externalId: String): Job = viewModelScope.launch {
        downloadItemsUseCases.removeItemFromDB(externalId)
    }

    fun pollDownloads() {
        val useCases = downloadItemsUseCases
        val group = queueUseCase
        val source = useCases.database.getDownloadItemsStream()
        val unit = TimeUnit.SECONDS
        val scheduler = Schedulers.computation()
        Objects.requireNonNull(unit, "unit is null")
        Objects.requireNonNull(scheduler, "scheduler is null")
        // Emit the stored items again after a five second delay
        val delayed = source.delay(5L, unit, scheduler, false)
        val mapper = DownloadQueUseCase(useCases, group)
        // The subscription is added to disposables, so its disposal follows that collection.
        // Errors are written to the log.
        CompositeDisposables.addTo(
            delayed.map(mapper).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ downloadItems.value = it }, { Log.e("DownloadItemsViewModel", "Polling downloads failed", it) }),
            disposables
        )
    }

    fun updateItem(item: Download?): Job = viewModelScope.launch {
        downloadItemsUseCases.updateItem(item)
    }
}
