package cc.evderen.downloader

/**
 * The user's content settings as search reads them.
 */
fun interface SettingsStore {
    fun current(): Current

    /** Whether the user's content filter is on. */
    fun isFilterEnabled(): Boolean = false

    /** videoKind: the kind of video the user limits lists to; null for every kind. */
    class Current(val videoKind: String? = null)
}
