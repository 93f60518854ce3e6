/*
 * Observer wrapper that passes exactly one change to the wrapped observer and then detaches itself
 * from the LiveData. The value is delivered before removal, so the wrapped observer always
 * receives the first change.
 */
package cc.evderen.downloader

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class OneShotObserver<T>(
    val observer: Observer<T>,
    val liveData: LiveData<T>
) : Observer<T> {
    override fun onChanged(t: T) {
        observer.onChanged(t)
        liveData.removeObserver(this)
    }
}
