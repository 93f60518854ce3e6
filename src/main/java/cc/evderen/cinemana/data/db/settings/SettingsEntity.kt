/*
 * Groups a user id with filter, app and subtitle settings. Each settings object defaults to a new
 * instance built with its own defaults. equals and hashCode delegate to each part, so a match
 * requires the same id and three equal parts. For SubtitlesSettings, that depends on its own
 * equals.
 */
package cc.evderen.cinemana.data.db.settings

import cc.evderen.downloader.SubtitlesSettings

class SettingsEntity(
		@JvmField var userId: String,
		@JvmField val filterSettings: FilterSettingsEntity = FilterSettingsEntity(),
		@JvmField val appSettings: AppSettingsEntity = AppSettingsEntity(),
		@JvmField val subtitlesSettings: SubtitlesSettings = SubtitlesSettings(),
		) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is SettingsEntity) return false

		if (userId != other.userId) return false
		if (filterSettings != other.filterSettings) return false
		if (appSettings != other.appSettings) return false
		if (subtitlesSettings != other.subtitlesSettings) return false

		return true
	}

	override fun hashCode(): Int {
		var result = userId.hashCode()
		result = 31 * result + filterSettings.hashCode()
		result = 31 * result + appSettings.hashCode()
		result = 31 * result + subtitlesSettings.hashCode()
		return result
	}

	override fun toString(): String {
		return "SettingsEntity(userId=$userId, filterSettings=$filterSettings, appSettings=$appSettings, subtitlesSettings=$subtitlesSettings)"
	}
}
