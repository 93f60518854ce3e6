/*
 * Cold flow that emits its one value, possibly null, to each collector.
 */
package cc.evderen.downloader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SingleValueFlow(val value: Any?): Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        collector.emit(value)
    }
}
