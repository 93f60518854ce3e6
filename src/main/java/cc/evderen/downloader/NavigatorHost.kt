package cc.evderen.downloader

/**
 * A screen that is its own view model's navigator.
 */
interface NavigatorHost : MessageSink
