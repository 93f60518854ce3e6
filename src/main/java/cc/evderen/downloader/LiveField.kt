package cc.evderen.downloader

import androidx.lifecycle.MutableLiveData

/** A screen field the layout observes. */
typealias LiveField<T> = MutableLiveData<T>
