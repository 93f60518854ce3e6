package cc.evderen.downloader

/**
 * A ViewModelStore specialised to DownloadNavigator, with no members of its own.
 */
class DownloadViewModel : ViewModelStore<DownloadNavigator>()
