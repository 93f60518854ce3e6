package cc.evderen.downloader

import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector that throws the stored throwable on every emitted value.
 */
class ThrowingCollector(@JvmField val e: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw e
    }
}
