package cc.evderen.downloader

/**
 * EventBus event of DLNAControllerService when a launch on the DLNA device ends (succeeded or given
 * up): whether the cast is still loading, and which cast it is (1 = DLNA).
 */
class CastStateEvent(val loading: Boolean, val type: Int)
