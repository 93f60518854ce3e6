/*
 * Each show method builds a new list of rows and passes a Builder to the listener's showSettings,
 * which does the showing. Row actions change shared state (the videoModel's wanted quality, the
 * view model's speed, the stored scale mode or seek period) and, except for the seek period,
 * report the change to the listener. With a null viewModel the seek period sheet does not open and
 * the subtitle label is empty.
 */
package cc.evderen.downloader

import android.content.Context
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.player.VideoPlayerActivity
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

/**
 * Builds the rows of the player's settings sheet and the sub-sheets they open (quality, subtitles,
 * subtitle size, scale, seek period, speed); a choice goes to the listener (the controller view).
 */
class SettingsBottomSheetController(
    var videoModel: VideoModel,
    val context: Context,
    val viewModel: VideoPlayerViewModel?,
    private val listener: PlayerSettingsListener,
) {

    fun addItem(list: MutableList<BottomSheetItem>, title: Int, value: String, icon: Int, onClick: () -> Unit) {
        list.add(BottomSheetItem(context.getString(title), value, icon, onClick))
    }

    /** A subtitle-size row: picking it scales the subtitles by fontSize. */
    fun addItem(list: MutableList<BottomSheetItem>, title: Int, fontSize: Float) {
        // The ordinal is read when the row is built, not when it is tapped, so it is the size in
        // use when the sheet opened; it is 0 without a view model.
        val current = viewModel?.subtitleScale()?.ordinal ?: 0
        list.add(BottomSheetItem(context.getString(title)) { listener.onFontSizeChanged(current, fontSize) })
    }

    /** The subtitle language in use, or "off" when subtitles are hidden. */
    fun currentSubtitleLabel(): String {
        val vm = viewModel ?: return ""
        if (!vm.isSubtitlesEnabled()) return context.getString(R.string.subtitles_off)
        val language = vm.prefsManager.subtitleLanguage
        // Uses the name of the subtitle whose type matches the stored language. If no subtitle
        // matches or its name is empty, the language value itself is shown.
        return videoModel.subtitles.firstOrNull { it.type == language }?.name?.takeIf { it.isNotEmpty() } ?: language
    }

    fun showQualityOptions() {
        val list = ArrayList<BottomSheetItem>()
        for (quality in videoModel.qualities) {
            // Qualities are matched by URL, so only rows whose url equals the wanted quality's get
            // the check mark, and none does when no quality is wanted.
            val selected = quality.url == videoModel.wantedQuality?.url
            list.add(BottomSheetItem(quality.resolution, if (selected) "✓" else "") {
                videoModel.wantedQuality = quality
                listener.onQualitySelected(quality)
            })
        }
        listener.showSettings(SettingsBottomSheet.Builder().setItems(list))
    }

    fun showSubtitleOptions() {
        val list = ArrayList<BottomSheetItem>()
        list.add(BottomSheetItem(context.getString(R.string.subtitles_off)) { listener.onSubtitleVisibilityChanged(false) })
        for (subtitle in videoModel.subtitles) {
            list.add(BottomSheetItem(subtitle.name.ifEmpty { subtitle.type }) { listener.onSubtitleSelected(subtitle) })
        }
        // This row opens a further sheet, and the size list is built only when the row is tapped.
        list.add(BottomSheetItem(context.getString(R.string.subtitle_size)) { listener.showSettings(showFontSize()) })
        listener.showSettings(SettingsBottomSheet.Builder().setItems(list))
    }

    /** The five subtitle sizes, smallest first. */
    fun showFontSize(): SettingsBottomSheet.Builder = ShowFontSizeRef(this).invoke()

    fun showScaleOptions() {
        val list = ArrayList<BottomSheetItem>()
        list.add(BottomSheetItem(context.getString(R.string.fit)) { onScaleSelected(AspectRatioFrameLayout.RESIZE_MODE_FIT) })
        list.add(BottomSheetItem(context.getString(R.string.zoom)) { onScaleSelected(AspectRatioFrameLayout.RESIZE_MODE_ZOOM) })
        listener.showSettings(SettingsBottomSheet.Builder().setItems(list))
    }

    private fun onScaleSelected(mode: Int) {
        // The old mode is read before the new one is written, so the listener gets both. It is FIT
        // when there is no view model, and then nothing is stored.
        val old = viewModel?.videoScaleMode ?: AspectRatioFrameLayout.RESIZE_MODE_FIT
        viewModel?.prefsManager?.editor?.putInt("key_video_scale_mode", mode)?.apply()
        listener.onResizeModeChanged(old, mode)
    }

    fun showSeekPeriodOptions() {
        val vm = viewModel ?: return
        val list = ArrayList<BottomSheetItem>()
        for (seconds in SEEK_PERIODS) {
            // seconds is both the quantity that picks the plural form and the format argument.
            val label = context.resources.getQuantityString(R.plurals.duration_seconds, seconds, seconds)
            // The save runs through the view model's IO launcher, and the listener is not told.
            list.add(BottomSheetItem(label) { vm.launchOnIo { vm.saveSeekPeriod(seconds) } })
        }
        listener.showSettings(SettingsBottomSheet.Builder().setItems(list))
    }

    fun showPlaybackSpeedOptions() {
        val list = ArrayList<BottomSheetItem>()
        for (speed in SPEEDS) {
            // Normal speed shows the default text; the others read like "1.25x".
            val label = if (speed == 1f) context.getString(R.string.default_txt) else "${speed}x"
            list.add(BottomSheetItem(label) {
                viewModel?.playbackSpeed = speed
                listener.onSpeedChanged(speed)
            })
        }
        listener.showSettings(SettingsBottomSheet.Builder().setItems(list))
    }

    /** Parental skipping: skip the video's marked scenes from now on, and keep the choice. */
    fun onParentalSkippingChanged(enabled: Boolean) {
        (context as? VideoPlayerActivity)?.getPlayerView()?.applyAutoPlaySetting(if (enabled) "yes" else "no")
    }

    fun onAutoPlayNextEpisodeChanged(enabled: Boolean) {
        listener.onAutoPlayNextChanged(enabled)
    }

    companion object {
        private val SEEK_PERIODS = intArrayOf(5, 10, 15, 30)
        private val SPEEDS = floatArrayOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)
    }
}
