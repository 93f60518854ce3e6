package cc.evderen.downloader

/** The download collection entity, named as the collection screens call it. */
typealias DownloadCollection = DownloadGroup
