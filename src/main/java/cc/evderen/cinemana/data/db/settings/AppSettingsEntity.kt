/*
 * Holds read-only app preferences: a language, a theme, a seek period (default 10) and a subtitle
 * display flag. Every field is val, so an instance never changes after it is built. Two instances
 * are equal when all four fields match, which lets callers detect a change by comparing them.
 */
package cc.evderen.cinemana.data.db.settings

import cc.evderen.downloader.Language
import cc.evderen.downloader.Theme

class AppSettingsEntity(
		@JvmField val language: Language = Language.default,
		@JvmField val theme: Theme = Theme.default,
		@JvmField val seekPeriod: Int = 10,
		@JvmField val showSubtitles: Boolean = true,
		) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is AppSettingsEntity) return false

		if (language != other.language) return false
		if (theme != other.theme) return false
		if (seekPeriod != other.seekPeriod) return false
		return showSubtitles == other.showSubtitles
	}

	override fun hashCode(): Int {
		var result = language.hashCode()
		result = 31 * result + theme.hashCode()
		result = 31 * result + seekPeriod
		// Booleans add 1 or 0, so instances with the same four values always produce the same
		// hash.
		result = 31 * result + if (showSubtitles) 1 else 0
		return result
	}

	override fun toString(): String {
		return "AppSettingsEntity(language=$language, theme=$theme, seekPeriod=$seekPeriod, showSubtitles=$showSubtitles)"
	}
}
