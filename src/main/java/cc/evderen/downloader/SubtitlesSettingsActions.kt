package cc.evderen.downloader

/** The subtitle style page's rows (fragment_subtitles_settings) and its message sink. */
interface SubtitlesSettingsActions {
    fun getMessageSink(): MessageSink
    fun showResetDialog()
    fun showFontPicker()
    fun onSubtitleSizeClicked()
    fun onSubtitleEdgeColorClicked()
    fun onSubtitleTextColorClicked()
    fun onSubtitleEdgeTypeClicked()
    fun onSubtitleBackgroundColorClicked()
}
