package cc.evderen.downloader

import cc.evderen.cinemana.data.db.settings.SettingsEntity

/**
 * Writes of single settings: language and theme for every user, the rest for one user's row.
 */
class SettingsRepository(private val settingsDao: SettingsDao) {
    suspend fun setLanguage(language: Language) = settingsDao.setLanguage(language)

    suspend fun setSeekPeriod(seekPeriod: Int, userId: String) = settingsDao.setSeekPeriod(seekPeriod, userId)

    /** A missing user id means the guest's row. */
    suspend fun setSkipInappropriateScenes(enabled: Boolean, userId: String?) =
        settingsDao.setSkipInAppropriateScenes(enabled, userId ?: GUEST_ID)

    companion object {
        const val GUEST_ID = "-_GUEST_-"
    }
}

/** The settings screens' access to the settings table. */
class SettingsUseCases(val settingsDao: SettingsDao, private val apiServices: ApiServices = ApiServices.create()) {
    val settingsRepository = SettingsRepository(settingsDao)

    /** The table's DAO with its single-value writes (putInt: the subtitle edge colour). */
    val dao get() = settingsDao as SettingsDaoImpl

    /** The settings the server keeps for a user (parental level, translation filter). */
    suspend fun fetchUserSettings(userId: String) = apiServices.fetchUserSettings(userId)

    /** Stores the user's parental level on the server. */
    suspend fun saveParentalLevel(userId: String, level: ParentalLevel) = apiServices.updateUserSettings(userId, level.id)

    /** The stored settings of a user, or the defaults when none are stored yet. */
    suspend fun loadSettings(userId: String): SettingsEntity = settingsDao.getSettings(userId) ?: SettingsEntity(userId)
}
