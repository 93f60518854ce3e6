package cc.evderen.downloader

/**
 * The home shell as its view model sees it.
 */
interface BaseMainView : MessageSink {
    /** A tab's navigation is set up. */
    fun onNavigationReady()

    /** Shows the user's picture (a URL, or "" for the placeholder) on the profile tab. */
    fun openUri(uri: String)
}
