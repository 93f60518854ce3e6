package cc.evderen.downloader

/**
 * What the player screen does for its view model and bindings: messages, the retry button
 * (onDismissed) and showing the episodes once they are grouped by season.
 */
interface PlayerNavigator : MessageSink {
    fun onEpisodesLoaded()
}
