/*
 * Reads settings and the download DAO from the app component when one is set. New instances come
 * from the replaceable factory, and the shared instance slot is volatile.
 */
package cc.evderen.downloader

/**
 * Holds the download dependencies taken from the app component.
 * */
class DownloadComponents private constructor() {
    lateinit var settings: DownloadSettings
    lateinit var preferences: DownloadDao
    init {
        val component = AppHolder.instance
        // Without an app component both lateinit fields stay unset, and reading them throws.
        if (component != null) {
            component as AppComponentImpl
            settings = component.settingsProvider.get()
            preferences = component.downloadDaoProvider.get()
        }
    }

    companion object {
        @Volatile var instance: DownloadComponents? = null

        var factory: () -> DownloadComponents = {
            DownloadComponents()
        }
    }
}
