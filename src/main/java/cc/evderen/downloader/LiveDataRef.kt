package cc.evderen.downloader

import androidx.lifecycle.MutableLiveData

/**
 * LiveData holding a Resource of T.
 */
typealias LiveDataRef<T> = MutableLiveData<Resource<T>>
