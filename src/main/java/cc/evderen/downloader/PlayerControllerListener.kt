package cc.evderen.downloader

/**
 * What the player's control buttons do; the controller view implements it and the controls layout
 * calls it.
 */
interface PlayerControllerListener {
    fun getOrientation(): Int
    fun onPlayPauseClick()
    fun onRestart()
    fun onRewind()
    fun onFastForward()
    fun onPreviousEpisode()
    fun onNextEpisode()
    fun onSkipIntro()
    fun onSettingsClick()
    fun onEpisodesToggle()
    fun onOrientationToggle()
    fun onRequestPermission()
    fun onSubtitleTextChanged(index: Int, subtitle: String?)
}
