/*
 * Holds filter preferences: a parental level and two flags. parentalLevel and
 * showContentWithNoSubtitle are var, while skipInAppropriateScenes is val. equals and hashCode
 * read all three fields. As a result, changing a var on an instance already stored in a HashSet or
 * HashMap key leaves it under a stale hash.
 */
package cc.evderen.cinemana.data.db.settings

import cc.evderen.downloader.ParentalLevel

class FilterSettingsEntity(
		@JvmField var parentalLevel: ParentalLevel = ParentalLevel.default,
		@JvmField val skipInAppropriateScenes: Boolean = true,
		@JvmField var showContentWithNoSubtitle: Boolean = false,
		) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is FilterSettingsEntity) return false

		if (parentalLevel != other.parentalLevel) return false
		if (skipInAppropriateScenes != other.skipInAppropriateScenes) return false
		return showContentWithNoSubtitle == other.showContentWithNoSubtitle
	}

	override fun hashCode(): Int {
		var result = parentalLevel.hashCode()
		result = 31 * result + if (skipInAppropriateScenes) 1 else 0
		result = 31 * result + if (showContentWithNoSubtitle) 1 else 0
		return result
	}

	override fun toString(): String {
		return "FilterSettingsEntity(parentalLevel=$parentalLevel, skipInAppropriateScenes=$skipInAppropriateScenes, showContentWithNoSubtitle=$showContentWithNoSubtitle)"
	}
}
