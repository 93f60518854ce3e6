package cc.evderen.downloader

/**
 * The app's base activity: the data-binding activity with its binding, navigator and view model
 * types.
 */
typealias BaseActivity<T, N, V> = BaseBindingActivity<T, N, V>
