package cc.evderen.downloader

/** What the paused-download sheet's entries do. */
class OptionsBuilder(var resumeAction: () -> Unit = {}, var deleteAction: () -> Unit = {})
