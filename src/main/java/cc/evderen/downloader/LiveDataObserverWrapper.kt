package cc.evderen.downloader

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Hands each value of liveData to observer once: the value is cleared after delivery, so a new
 * observer does not get an event that was already handled.
 */
class LiveDataObserverWrapper<T>(
    private val observer: Observer<T>,
    private val liveData: MutableLiveData<T>,
) : Observer<T?> {
    override fun onChanged(value: T?) {
        if (value == null) return
        observer.onChanged(value)
        liveData.value = null
    }
}
