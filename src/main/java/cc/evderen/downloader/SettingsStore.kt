package cc.evderen.downloader

/**
 * The user's content settings as search reads them.
 */
fun interface SettingsStore {
    fun current(): Current

    /** Whether the user's content filter is on. */
    fun isFilterEnabled(): Boolean = false

    /**
     * videoKind: the id of the parental level that limits the titles search lists (sent as its level); null for every
     * title. withoutSubtitles: titles with no subtitles are listed too.
     */
    class Current(val videoKind: String? = null, val withoutSubtitles: Boolean = true)
}
