/*
 * Map settings types to the values their columns store: ids, codes and font paths as strings, and
 * theme, edge and scale as numbers. Reads fall back to a default when the stored value is unknown
 * or null.
 */
package cc.evderen.downloader

/*
 * Column converters of the settings table. Each takes the int its callers pass (unused here).
 */

class ParentalLevelConverter(val kind: Int) {
    fun toDbValue(level: ParentalLevel?): String? = level?.id

    fun fromDbValue(value: String?): ParentalLevel = ParentalLevel.fromId(value)
}

class LanguageConverter(val kind: Int) {
    fun toDbValue(language: Language?): String? = language?.code

    fun fromDbValue(value: String?): Language = Language.fromCode(value)
}

class ThemeConverter(val kind: Int) {
    fun toDbValue(theme: Theme): Long = theme.id.toLong()

    /**
     * Only 2 reads as Dark; any other stored number gives Light.
     */
    fun fromDbValue(value: Long): Theme = if (value == 2L) Theme.Dark else Theme.Light
}

class SubtitleEdgeConverter(val kind: Int) {
    fun toDbValue(edge: ShadowType): Long = edge.typeId.toLong()

    /**
     * Reads take an Int while writes give a Long. Any number not listed, including 1, reads as
     * Outline.
     */
    fun fromDbValue(value: Int): ShadowType = when (value) {
        0 -> ShadowType.NoShadow
        2 -> ShadowType.DropShadow
        3 -> ShadowType.Raised
        4 -> ShadowType.Depressed
        else -> ShadowType.Outline
    }
}

class SubtitleFontScaleConverter(val kind: Int) {
    fun toDbValue(scale: SubtitleFontScale): Double = scale.scale.toDouble()

    fun fromDbValue(value: Float): SubtitleFontScale = SubtitleFontScale(value)
}

class SubtitleFontFamilyConverter(val kind: Int) {
    fun toDbValue(font: AppFont?): String? = font?.path

    /**
     * A path that matches no font in ALL_FONTS, or a null path, reads as Arial.
     */
    fun fromDbValue(value: String?): AppFont = AppFont.ALL_FONTS.firstOrNull { it.path == value } ?: AppFont.ArialFont
}
