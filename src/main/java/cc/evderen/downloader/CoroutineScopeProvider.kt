package cc.evderen.downloader

import kotlinx.coroutines.CoroutineScope

/** Supplies the coroutine scope a listener's collection runs in (e.g. a screen's lifecycle scope). */
fun interface CoroutineScopeProvider {
    fun scope(): CoroutineScope
}
