package cc.evderen.downloader

import androidx.lifecycle.ViewModel

/** The settings menu's view model: on opening, the stored settings are sent to the screens again. */
class SettingsListViewModel(settings: AppSettings) : ViewModel() {
    val settingsSender = SettingsSender(settings)

    suspend fun sendData() = sendData(this)
}

/** Publishes the signed-in user's stored settings row to the settings flow's observers. */
class SettingsSender(private val settings: AppSettings) {
    fun send() = settings.refresh()
}
