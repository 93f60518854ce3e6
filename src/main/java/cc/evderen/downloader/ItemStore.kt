package cc.evderen.downloader

/** A store of items of one type; DownloadTaskList is the one kind of it. */
open class ItemStore<T>
