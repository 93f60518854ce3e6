package cc.evderen.downloader

import cc.evderen.cinemana.data.db.settings.AppSettingsEntity
import cc.evderen.cinemana.data.db.settings.FilterSettingsEntity
import cc.evderen.cinemana.data.db.settings.SettingsEntity
import cc.evderen.usermanagement.UserManagement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The settings of the signed-in user (the guest's when nobody is signed in): the stored row, kept in step
 * with the server's copy by load, and published to the screens through settingsFlow.
 */
class AppSettings(
    val useCases: SettingsUseCases,
    private val userManagement: UserManagement,
    val scope: CoroutineScope,
) : SettingsStore {
    /** What search reads: the parental level and the "titles without subtitles" switch. */
    override fun current() = SettingsStore.Current(currentParentalLevel().id, currentFilter().showContentWithNoSubtitle)

    private val current = MutableStateFlow(SettingsEntity(SettingsRepository.GUEST_ID))
    val settingsFlow: Flow<SettingsEntity> get() = current

    private fun userId() = userManagement.getUserId().ifEmpty { SettingsRepository.GUEST_ID }

    /** Merges the server's settings into the stored row, then publishes it. */
    suspend fun load() {
        syncLocalSettings(userId(), useCases)
        current.value = useCases.loadSettings(userId())
    }

    /** Publishes the stored row again (after a screen changed a setting, or the user changed). */
    fun refresh() {
        scope.launch { current.value = useCases.loadSettings(userId()) }
    }

    /** Publishes the stored row again and waits for it. */
    suspend fun reload() {
        current.value = useCases.loadSettings(userId())
    }

    /** On logout: the guest's settings apply again. */
    suspend fun clear() {
        current.value = useCases.loadSettings(SettingsRepository.GUEST_ID)
    }

    fun currentConfig(): AppSettingsEntity = current.value.appSettings

    fun currentParentalLevel(): ParentalLevel = current.value.filterSettings.parentalLevel

    fun currentFilter(): FilterSettingsEntity = current.value.filterSettings

    /** Stores the user's parental level, then publishes the changed row. */
    suspend fun updateParentalLevel(level: ParentalLevel) {
        useCases.settingsDao.setParentalLevel(level, userId())
        // A signed-in user's level is kept by the server too (the server filters the home rows with it).
        if (userId() != SettingsRepository.GUEST_ID) useCases.saveParentalLevel(userId(), level)
        current.value = useCases.loadSettings(userId())
    }

    fun currentUserId(): String = userId()

    val settingsUseCases get() = useCases

    /** The database the settings row is stored in. */
    val database: SettingsDatabase get() = SettingsDatabase(useCases.dao.database)

    fun subtitleSettings(): SubtitlesSettings = current.value.subtitlesSettings

    /** Parental skipping: the player skips the video's marked scenes. */
    fun isAutoSkipEnabled(): Boolean = current.value.filterSettings.skipInAppropriateScenes

    suspend fun setAutoSkipEnabled(enabled: Boolean) {
        useCases.settingsDao.setSkipInAppropriateScenes(enabled, userId())
        current.value = useCases.loadSettings(userId())
    }

    suspend fun saveFontScale(fontScale: SubtitleFontScale) {
        useCases.settingsDao.setSubtitleFontScale(fontScale, userId())
        current.value = useCases.loadSettings(userId())
    }

    suspend fun saveSeekPeriod(seekPeriod: Int) {
        useCases.settingsDao.setSeekPeriod(seekPeriod, userId())
        current.value = useCases.loadSettings(userId())
    }
}
