package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.Quality
import cc.evderen.cinemana.domain.models.local.Subtitle

/**
 * What the choices of the player's settings sheet change; the controller view implements it.
 */
interface PlayerSettingsListener {
    fun onQualitySelected(quality: Quality)
    fun onSubtitleSelected(subtitle: Subtitle)
    fun onSubtitleVisibilityChanged(isVisible: Boolean)
    fun onFontSizeChanged(oldFontSize: Int, fontSize: Float)
    fun onResizeModeChanged(oldResizeMode: Int, resizeMode: Int)
    fun onSpeedChanged(speed: Float)
    fun onAutoPlayNextChanged(isEnabled: Boolean)
    fun showSettings(list: SettingsBottomSheet.Builder)
}
