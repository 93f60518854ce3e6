/*
 * Passes the chosen language to the settings repository held by the use cases.
 */
package cc.evderen.downloader

suspend fun setLanguageCoroutine(settingsUseCases: SettingsUseCases, language: Language) {
    settingsUseCases.settingsRepository.setLanguage(language)
}
