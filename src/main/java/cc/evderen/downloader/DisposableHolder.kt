package cc.evderen.downloader

/** A value filled in later (a dialog's answer), read by whoever was handed the holder. */
class DisposableHolder<T> {
    @JvmField var value: T? = null
}
