package cc.evderen.downloader

/**
 * Whether a seek past a skip range is in flight on the DLNA device.
 */
class SkipState {
    @JvmField
    var loading: Boolean = false
}
