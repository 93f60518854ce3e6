/*
 * Declares access to the settings table: single-column writes keyed by user id, a read of one
 * user's row, whole-row insert and update, and a Flow of all rows. Every member except
 * getAllSettings is a suspend function.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.data.db.settings.SettingsEntity
import kotlinx.coroutines.flow.Flow

/** Room DAO of the per-user settings table (implemented by SettingsDaoImpl). */
interface SettingsDao {
    suspend fun setParentalLevel(parentalLevel: ParentalLevel, userId: String)
    suspend fun setSubtitleFontFamily(subtitleFontFamily: AppFont, userId: String)
    suspend fun setSubtitleFontScale(subtitleFontScale: SubtitleFontScale, userId: String)
    suspend fun setSubtitleEdge(subtitleEdge: ShadowType, userId: String)
    suspend fun setSubtitleEdgeColor(subtitleEdgeColor: Int, userId: String)
    suspend fun setSubtitleColor(subtitleColor: Int, userId: String)
    suspend fun setSubtitleBackgroundColor(subtitleBackgroundColor: Int, userId: String)
    suspend fun setSkipInAppropriateScenes(skipInAppropriateScenes: Boolean, userId: String)
    suspend fun setSeekPeriod(seekPeriod: Int, userId: String)
    suspend fun setShowContentWithNoSubtitle(showContentWithNoSubtitle: Boolean, userId: String)
    suspend fun setShowSubtitles(showSubtitles: Boolean, userId: String)
    /**
     * setTheme and setLanguage take no user id, unlike the other setters.
     */
    suspend fun setTheme(theme: Theme)
    suspend fun setLanguage(language: Language)
    /**
     * Returns null when no row is found for userId.
     */
    suspend fun getSettings(userId: String): SettingsEntity?
    suspend fun insertSettings(settings: SettingsEntity)
    suspend fun updateSettings(settings: SettingsEntity)
    fun getAllSettings(): Flow<List<SettingsEntity>>
}
