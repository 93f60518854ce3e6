package cc.evderen.downloader

import androidx.lifecycle.ViewModel

/** The subtitle style screen's view model: each choice is saved in the signed-in user's settings row. */
class SubtitlesSettingsViewModel(val appSettings: AppSettings) : ViewModel() {
    val settings = SubtitleSettingsAccess(appSettings)
}

/** Where the subtitle choices go: the store, under the key of the current user's settings row. */
class SubtitleSettingsAccess(private val appSettings: AppSettings) {
    val store = SubtitleSettingsStore(appSettings)

    fun currentKey(): String = appSettings.currentUserId()
}

/** Saves subtitle choices in the settings table, then publishes the changed row. */
class SubtitleSettingsStore(private val appSettings: AppSettings) {
    suspend fun saveEdgeType(type: ShadowType, userId: String) {
        appSettings.useCases.settingsDao.setSubtitleEdge(type, userId)
        appSettings.refresh()
    }
}
