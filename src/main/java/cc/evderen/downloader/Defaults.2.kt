package cc.evderen.downloader

/**
 * Mutable shared value, so any write is seen by every reader.
 */
object Defaults {
    @JvmField
    var defaultText: String = ""
}
