package cc.evderen.downloader

/**
 * Suspends until the settings sender finishes sending.
 */
suspend fun sendData(settingsViewModel: SettingsListViewModel){
    settingsViewModel.settingsSender.send()
}
