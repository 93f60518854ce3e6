package cc.evderen.downloader

/**
 * EventBus event posted by the DLNA notification's buttons (RemoteReceiver) and handled by
 * DLNAControllerService: PLAY, PAUSE or CLOSE.
 */
class DlnaNotificationEvent(val action: Int) {
    companion object {
        const val PLAY = 0
        const val PAUSE = 1
        const val CLOSE = 2
    }
}
