package cc.evderen.downloader

/**
 * The app's base view model (request tracking, coroutine launchers, navigator).
 */
typealias BaseViewModel<N> = ViewModelStore<N>
