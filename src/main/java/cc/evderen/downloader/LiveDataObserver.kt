package cc.evderen.downloader

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Forwards the values of source to observer; kept with its source so it can be removed from it. */
class LiveDataObserver<T>(private val observer: Observer<T>, val source: LiveData<T>) : Observer<T> {
    override fun onChanged(value: T) = observer.onChanged(value)

    fun remove() = source.removeObserver(this)
}
