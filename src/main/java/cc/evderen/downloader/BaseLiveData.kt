package cc.evderen.downloader

import androidx.lifecycle.MutableLiveData

/**
 * A paged list's state: a Resource holding the items loaded so far, starting as a success with data.
 */
open class BaseLiveData<T>(data: T) : MutableLiveData<Resource<T>>(Resource(Resource.Status.SUCCESS, data)) {

    fun getData(): T? = value?.data

    /** Loading, keeping the items held. */
    fun setLoading() {
        value = Resource(Resource.Status.LOADING, getData())
    }

    /** Failed, keeping the items held. */
    fun setError(error: Throwable) {
        value = Resource(Resource.Status.ERROR, getData(), error)
    }
}

typealias PagingLiveData<T> = BaseLiveData<T>
