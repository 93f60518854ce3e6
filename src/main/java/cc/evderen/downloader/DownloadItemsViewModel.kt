/*
 * Exposes the stored download items to the UI and polls the stored item stream again on a delay.
 * The init block attaches a DownloadItemsObserver to the database LiveData with observeForever, so
 * updates reach downloadItems without a lifecycle owner. pollDownloads reads queueUseCase when it
 * is called, so that value must be set beforehand to reach DownloadQueUseCase. Removing and
 * updating items run as coroutines in viewModelScope.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Objects
import java.util.concurrent.TimeUnit

class DownloadItemsViewModel(val downloadItemsUseCases: DownloadItemsUseCases) : BaseViewModel<Any>() {
    var downloadItems: xv2<List<CinemanaDownloadItem>> = xv2()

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
        val scheduler = ay3.b
        Objects.requireNonNull(unit, "unit is null")
        Objects.requireNonNull(scheduler, "scheduler is null")
        // Emit the stored items again after a five second delay
        val delayed = n53(source, 5L, unit, scheduler, false)
        val mapper = DownloadQueUseCase(useCases, group)
        // The subscription is added to disposables, so its disposal follows that collection.
        // Errors go to ErrorConsumer.
        DisposableUtils.addTo(
            RxUtils.applySchedulers(d53(delayed, mapper).k(g54(ay3.c)))
                .h(ErrorConsumer(this), ErrorHandlers.DEFAULT, do1.c, do1.d),
            disposables
        )
    }

    fun updateItem(item: Download?): Job = viewModelScope.launch {
        downloadItemsUseCases.updateItem(item)
    }
}
