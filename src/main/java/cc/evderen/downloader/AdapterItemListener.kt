package cc.evderen.downloader

/** A listener an adapter hands its items of type T to. */
interface AdapterItemListener<T>
