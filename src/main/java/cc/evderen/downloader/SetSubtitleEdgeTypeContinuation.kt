/*
 * Saves the chosen subtitle edge type under the settings' current key, suspending until the
 * coroutineScope block completes.
 */
package cc.evderen.downloader

import kotlinx.coroutines.coroutineScope

suspend fun SubtitlesSettingsViewModel.setSubtitleEdgeType(type: ShadowType) {
    val store = settings.store
    val key = settings.currentKey()
    coroutineScope { store.saveEdgeType(type, key) }
}
