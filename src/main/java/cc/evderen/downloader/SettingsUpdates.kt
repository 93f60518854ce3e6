package cc.evderen.downloader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** The changes of a settings flow: a value equal to the last one is not sent again. */
class SettingsUpdates<T>(source: Flow<T>) : Flow<T> by source.distinctUntilChanged()
