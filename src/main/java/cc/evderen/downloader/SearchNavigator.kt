package cc.evderen.downloader

/**
 * What the search view model asks of its screen.
 */
interface SearchNavigator : MessageSink {
    /** The UI language code ("en", "ar"). */
    fun getLanguage(): String

    /** No dialog of another screen reports back to the search screens. */
    override fun onDismissed() = Unit
}
