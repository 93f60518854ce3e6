package cc.evderen.downloader

/** A count that starts at value. */
class Counter(var value: Long)
