package cc.evderen.downloader

import android.graphics.Color

/**
 * Parental filter level, stored and sent as its id ("1".."3"; "0" is the default, no filter chosen).
 */
sealed class ParentalLevel(val id: String) {
    object Level1 : ParentalLevel("1")
    object Level2 : ParentalLevel("2")
    object Level3 : ParentalLevel("3")
    object DefaultLevel : ParentalLevel("0")

    companion object {
        val default: ParentalLevel get() = DefaultLevel
        val LevelOne: ParentalLevel get() = Level1
        val LevelTwo: ParentalLevel get() = Level2
        val LevelThree: ParentalLevel get() = Level3

        fun fromId(id: String?): ParentalLevel = when (id) {
            "1" -> Level1
            "2" -> Level2
            "3" -> Level3
            else -> DefaultLevel
        }
    }
}

/** App language, stored as its code. */
sealed class Language(val code: String) {
    object Arabic : Language("ar")
    object English : Language("en")

    companion object {
        val default: Language get() = Arabic

        fun fromCode(code: String?): Language = if (code == English.code) English else Arabic
    }
}

/** App theme, stored as its id (2 is dark, anything else light). */
sealed class Theme(val id: Int) {
    object Light : Theme(1)
    object Dark : Theme(2)

    companion object {
        val default: Theme get() = Dark
    }
}

/** Subtitle text size as a multiple of the default size. */
class SubtitleFontScale(val scale: Float = 1f) {
    override fun equals(other: Any?): Boolean = other is SubtitleFontScale && other.scale == scale

    override fun hashCode(): Int = scale.hashCode()

    override fun toString(): String = "SubtitleFontScale($scale)"
}

/** How subtitles look: colours, edge style, size and font. */
data class SubtitlesSettings(
    @JvmField val subtitleColor: Int = Color.WHITE,
    @JvmField val subtitleEdgeColor: Int = Color.BLACK,
    @JvmField val subtitleBackgroundColor: Int = Color.TRANSPARENT,
    @JvmField val subtitleEdge: ShadowType = ShadowType.Outline,
    @JvmField val subtitleFontScale: SubtitleFontScale = SubtitleFontScale(),
    @JvmField val subtitleFontFamily: AppFont = AppFont.ArialFont,
)
