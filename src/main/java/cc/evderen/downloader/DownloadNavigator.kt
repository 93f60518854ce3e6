package cc.evderen.downloader

/** Navigator of the downloads screens (messages from their view models). */
interface DownloadNavigator : MessageSink
