package cc.evderen.downloader

import androidx.lifecycle.MutableLiveData

/** One-shot screen events: an event live data gets a new (Unit) value, from any thread. */
object UiEvents {
    fun post(event: MutableLiveData<Unit>) = event.postValue(Unit)
}
