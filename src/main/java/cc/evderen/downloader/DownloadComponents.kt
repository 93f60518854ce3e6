package cc.evderen.downloader

/**
 * Holds the download dependencies taken from the app component.
 * */
class DownloadComponents private constructor() {
    lateinit var settings: Settings
    lateinit var preferences: DownloadDao
    init {
        val component = AppHolder.appComponent
        // Without an app component both lateinit fields stay unset and reading them throws.
        if (component != null) {
            component as AppComponent
            settings = component.settingsProvider.get()
            preferences = component.downloadDaoProvider.get()
        }
    }

    companion object {
        @Volatile private var instance: DownloadComponents? = null

        /**
         * Each call builds a new instance; replace this to supply another.
         */
        var factory: () -> DownloadComponents = {
            DownloadComponents()
        }
    }
}
