/*
 * Collects by wrapping the downstream collector in a SafeCollector tied to the caller's coroutine
 * context, running the flow's block with it, then releasing it even on failure.
 */
package cc.evderen.downloader

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

abstract class AbstractFlow<T> : Flow<T> {
  final override suspend fun collect(collector: FlowCollector<T>) {
    val safeCollector = SafeCollector(collector, coroutineContext)
    try {
      // run the flow's block against the safe collector
      (this as SafeFlow<T>).block(safeCollector)
    } finally {
      safeCollector.releaseIntercepted()
    }
  }
}
