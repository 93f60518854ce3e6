/*
 * Turns a query into a stream: the callable runs once at start and again after each invalidation
 * of the observed tables, and every result is emitted to this collector.
 */
package cc.evderen.downloader

import java.util.concurrent.Callable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch

internal suspend fun <R> FlowCollector<R>.createFlowCoroutine(tableName: Array<String> ,inTransaction: Boolean, db: LocalDatabase, callable: Callable<*>) = coroutineScope {
    // Conflated, so a burst of invalidations collapses into one pending rerun.
    val tableUpdate = Channel<Unit>(Channel.CONFLATED)
    val kickUpdate = object : TableInvalidationTracker.Observer(tableName) {
        override fun onInvalidated(tables: Set<String>) {
            tableUpdate.offer(Unit)
        }
    }
    tableUpdate.offer(Unit)
    val transactionElement = coroutineContext[DbTransactionElement.Key]
    val context = transactionElement?.transactionDispatcher
        ?: if (inTransaction) getTransactionDispatcher(db) else getQueryDispatcher(db)
    // Rendezvous: each send waits until the collector takes the result, so queries never run ahead
    // of emission.
    val result = Channel<R>(Channel.RENDEZVOUS)
    launch(context) {
        db.invalidationTracker.addObserver(kickUpdate)
        try {
            for (update in tableUpdate) {
                result.send(callable.call() as R)
            }
        } finally {
            db.invalidationTracker.removeObserver(kickUpdate)
        }
    }
    emitAll(result)
}
