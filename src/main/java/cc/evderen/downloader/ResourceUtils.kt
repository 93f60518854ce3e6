/*
 * Extension helpers that set, post and query Resource-wrapped state on LiveDataRef and
 * VideoInfoHolder. appendData assigns value directly, while the other helpers go through
 * postValue. Where a helper receives null data, it keeps the current data.
 */
package cc.evderen.downloader

import cc.evderen.downloader.Resource.Status as Status2

/**
 * Joins the current data with newData into a new list, treating null on either side as empty. For
 * example, [a] plus null gives SUCCESS with [a], and null plus an empty list gives EMPTY.
 */
fun <T> LiveDataRef<List<T>>.appendData(newData: List<T>?) {
    val data = ArrayList<T>()
    data.addAll(value?.data ?: ArrayList<T>())
    data.addAll(newData ?: ArrayList<T>())
    value = when {
        data.isEmpty() -> Resource(Status2.EMPTY, data)
        else -> Resource(Status2.SUCCESS, data)
    }
}

fun <B, T : List<B>> LiveDataRef<T>.getItemAt(position: Int): B? {
    // Returns null only when value or data is null; a position outside the list is passed straight
    // to List.get.
    return value?.data?.get(position)
}

fun <T> VideoInfoHolder<Resource<T>>.isEmpty(): Boolean =
    value?.status == Status2.EMPTY

fun <T> VideoInfoHolder<Resource<T>>.isError(): Boolean =
    value?.status == Status2.ERROR

fun <T> VideoInfoHolder<Resource<T>>.isLoading(): Boolean =
    value?.status == Status2.LOADING

fun <T> VideoInfoHolder<T>.reemit() {
    // Assigns the current value again, so the setter runs even though nothing changed.
    value = value
}

fun VideoInfoHolder<Status2>.postErrorStatus() =
    postValue(Status2.ERROR)

fun <T> LiveDataRef<T>.postLoading(data: T? = null) =
    postValue(Resource(Status2.LOADING, data = data ?: value?.data))

fun VideoInfoHolder<Status2>.postLoadingStatus() =
    postValue(Status2.LOADING)

/**
 * Loading has finished.
 */
fun VideoInfoHolder<Status2>.postDone() =
    postValue(Status2.SUCCESS)

fun <T> LiveDataRef<T>.currentData(): T? = value?.data

fun VideoInfoHolder<Status2>.postSuccessStatus() =
    postValue(Status2.SUCCESS)

fun <T> LiveDataRef<T>.postEmpty() =
    postValue(Resource(Status2.EMPTY, null))

fun <T> LiveDataRef<T>.postError(e: Throwable) =
    postValue(Resource(Status2.ERROR, currentData(), e))

fun <T> LiveDataRef<T>.postSuccess(data: T?) =
    postValue(Resource(Status2.SUCCESS, data = data ?: value?.data))
