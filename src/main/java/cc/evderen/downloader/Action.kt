package cc.evderen.downloader

/** A listener a binding variable holds (ItemVideoBindingBase.watchedListener): takes one value. */
fun interface Action<T> {
    fun invoke(value: T)
}
