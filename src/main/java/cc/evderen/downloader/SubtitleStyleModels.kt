package cc.evderen.downloader

import android.graphics.Bitmap
import android.text.Layout
import androidx.annotation.StringRes
import cc.evderen.cinemana.R
import com.google.android.exoplayer2.text.Cue

/** The subtitle sizes the style page offers, each a multiple of the player's default size. */
sealed class SubtitleSize(val scale: Float, @StringRes val titleRes: Int) {
    object ExtraSmall : SubtitleSize(0.5f, R.string.subtitle_size_extra_small_txt)
    object Small : SubtitleSize(0.75f, R.string.subtitle_size_small_txt)
    object Normal : SubtitleSize(1f, R.string.subtitle_size_normal_txt)
    object Large : SubtitleSize(1.5f, R.string.subtitle_size_large_txt)
    object ExtraLarge : SubtitleSize(2f, R.string.subtitle_size_extra_large_txt)

    companion object {
        val ALL: List<SubtitleSize> get() = listOf(ExtraSmall, Small, Normal, Large, ExtraLarge)

        fun of(fontScale: SubtitleFontScale): SubtitleSize = ALL.firstOrNull { it.scale == fontScale.scale } ?: Normal
    }
}

/** The edge styles the style page offers: the stored ShadowType with its label. */
sealed class SubtitleEdgeType(val shadowType: ShadowType) {
    @get:StringRes
    val titleRes: Int get() = shadowType.labelRes

    object None : SubtitleEdgeType(ShadowType.NoShadow)
    object Outline : SubtitleEdgeType(ShadowType.Outline)
    object DropShadow : SubtitleEdgeType(ShadowType.DropShadow)
    object Raised : SubtitleEdgeType(ShadowType.Raised)
    object Depressed : SubtitleEdgeType(ShadowType.Depressed)

    companion object {
        fun of(shadowType: ShadowType): SubtitleEdgeType =
            listOf(None, Outline, DropShadow, Raised, Depressed).first { it.shadowType == shadowType }
    }
}

/** The stored subtitle style as the style page's pickers read it. */
class SubtitleSettingsSnapshot(settings: SubtitlesSettings) {
    val subTextSize: SubtitleSize = SubtitleSize.of(settings.subtitleFontScale)
    val subTextColor: Int = settings.subtitleColor
    val subEdgeColor: Int = settings.subtitleEdgeColor
    val subBackColor: Int = settings.subtitleBackgroundColor
    val subEdgeType: SubtitleEdgeType = SubtitleEdgeType.of(settings.subtitleEdge)
}

/** The font of a subtitle style. */
val SubtitlesSettings.font: AppFont get() = subtitleFontFamily

/** A subtitle cue, in the argument order of Cue's full constructor (the last argument is unused). */
@Suppress("UNUSED_PARAMETER")
fun SubtitleCue(
    text: CharSequence?, textAlignment: Layout.Alignment?, multiRowAlignment: Layout.Alignment?, bitmap: Bitmap?,
    line: Float, lineType: Int, lineAnchor: Int, position: Float, positionAnchor: Int, textSizeType: Int, textSize: Float,
    size: Float, bitmapHeight: Float, windowColorSet: Boolean, windowColor: Int, verticalType: Int, shearDegrees: Float,
    marker: Any?,
): Cue {
    val builder = Cue.Builder().setText(text ?: "").setTextAlignment(textAlignment).setMultiRowAlignment(multiRowAlignment)
        .setLine(line, lineType).setLineAnchor(lineAnchor).setPosition(position).setPositionAnchor(positionAnchor)
        .setTextSize(textSize, textSizeType).setSize(size).setBitmapHeight(bitmapHeight).setVerticalType(verticalType)
        .setShearDegrees(shearDegrees)
    if (bitmap != null) builder.setBitmap(bitmap)
    if (windowColorSet) builder.setWindowColor(windowColor)
    return builder.build()
}
