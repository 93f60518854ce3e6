package cc.evderen.downloader

/** Thrown by DownloaderHolder when neither the running service nor the app's component has a downloader. */
object DownloaderUnavailableException : IllegalStateException("The downloader is not available: no running service and no download component")
