/*
 * Wraps an upstream flow and drops each value whose key is judged equal to the key of the last
 * value let through. The last key lives inside each collect call, so separate collectors never
 * share it.
 */
package cc.evderen.downloader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes a value on only when its key, taken by [keySelector], is not equivalent
 * to the key of the last value passed on, as judged by [equalityCheck].
 */
public class DistinctFlowImpl<T>(public val upstream: Flow<T>, public val keySelector: (T) -> Any?, public val equalityCheck: (Any?, Any?) -> Boolean) : Flow<T> {
  override suspend fun collect(collector: FlowCollector<T>) {
    // NullMarker.nullValue means that no key has been seen yet
    var previousKey: Any? = NullMarker.nullValue
    this.upstream.collect(
        object : FlowCollector<T> {
          override suspend fun emit(value: T) {
            val key = keySelector.invoke(value)
            val previous = previousKey
            // The first value always passes; later keys are compared with the last emitted key,
            // not the last seen one, e.g. keys 1,1,2,1 emit the values keyed 1,2,1.
            if (previous === NullMarker.nullValue || !equalityCheck.invoke(previous, key)) {
              previousKey = key
              collector.emit(value)
            }
          }
        })
  }
}
