/*
 * Merges remote user settings into the locally stored settings for a client, then writes the
 * result back. Remote values are fetched only for non-guest ids, and the entity is saved even when
 * nothing was merged.
 */
package cc.evderen.downloader

suspend fun syncLocalSettings(
    clientId: String,
    settingsUsecases: SettingsUseCases
) {
    // Guests have no remote settings to merge
    val userSettings =
        if (clientId != "-_GUEST_-") settingsUsecases.fetchUserSettings(clientId) else null
    val settingsEntity = settingsUsecases.loadSettings(clientId)

    userSettings?.let {
        // Maps the status text to a level; for example "2" gives Level2, and anything outside "1"
        // to "3" gives DefaultLevel.
        settingsEntity.filterSettings.parentalLevel = when (userSettings.parentalLevelStatus.toString()) {
            "1" -> ParentalLevel.Level1
            "2" -> ParentalLevel.Level2
            "3" -> ParentalLevel.Level3
            else -> {
                ParentalLevel.DefaultLevel
            }
        }
        // Shows content without subtitles only when the translation status is exactly 1.
        settingsEntity.filterSettings.showContentWithNoSubtitle = userSettings.userTranslation.status == 1
    }
    settingsUsecases.settingsDao.insertSettings(settingsEntity)
}
