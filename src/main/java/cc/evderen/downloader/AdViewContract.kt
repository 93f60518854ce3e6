package cc.evderen.downloader

/** What the ad banner's own views ask of it: close, mute toggle, tap-through, and "the ad was shown". */
interface AdViewContract {
    fun hideAd()
    fun toggleMute()
    fun openLink()
    fun onAdShown()
}

/** Told when the user closes the ad banner. */
fun interface CloseListener {
    fun onClose()
}
