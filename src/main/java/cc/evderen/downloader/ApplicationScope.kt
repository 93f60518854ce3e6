package cc.evderen.downloader

import kotlinx.coroutines.CoroutineScope

/** The coroutine scope that lives as long as the app. */
typealias ApplicationScope = CoroutineScope
