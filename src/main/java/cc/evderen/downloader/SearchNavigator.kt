package cc.evderen.downloader

/**
 * What the search view model asks of its screen.
 */
interface SearchNavigator {
    /** The UI language code ("en", "ar"). */
    fun getLanguage(): String
}
