package cc.evderen.downloader

/** What the finished-download sheet's entries do. */
class ActionsBuilder(var play: () -> Unit = {}, var delete: () -> Unit = {}, var showInDownloads: () -> Unit = {})
