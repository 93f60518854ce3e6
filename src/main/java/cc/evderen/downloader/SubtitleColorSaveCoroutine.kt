/*
 * Suspending task that saves one subtitle color under the given key through the settings DAO.
 */
package cc.evderen.downloader

class SubtitleColorSaveCoroutine(
    private val settings: SettingsUseCases,
    private val color: Int,
    private val colorKey: String,
) {
    suspend fun save() {
        settings.settingsDao.setSubtitleColor(color, colorKey)
    }
}
