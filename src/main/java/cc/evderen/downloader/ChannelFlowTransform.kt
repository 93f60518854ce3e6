/*
 * Base for flows that transform an upstream flow; subclasses only supply collectInternal. collect
 * either runs collectInternal directly in the caller's coroutine or defers to ChannelFlow.
 * ChannelFlow starts a producer, and its collectTo feeds a channel through SendingCollector.
 */
package cc.evderen.downloader

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow

/**
 * A [ChannelFlow] over an [upstream] flow whose elements are delivered by [collectInternal].
 */
abstract class ChannelFlowTransform<S, T>(
    @JvmField val upstream: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    abstract suspend fun collectInternal(collector: FlowCollector<T>)

    override suspend fun collect(collector: FlowCollector<T>) {
        // fast path when no channel is needed
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext + context
            // The extra context adds nothing new, so elements go straight to the collector.
            if (newContext == collectContext)
                return collectInternal(collector)
            // The dispatcher is the same, so no thread hop is needed and only other context
            // elements change. The collector is wrapped so that its emissions run back in
            // collectContext.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // same interceptor: switch the context without dispatching
                val downstream =
                    if (collector is SendingCollector || collector is NopCollector) collector
                    else UndispatchedContextCollector(collector, collectContext)
                return withContextUndispatched(
                    newContext,
                    downstream,
                    threadContextElements(newContext)
                ) { collectInternal(it) }
            }
        }
        // A real buffer or a different dispatcher needs a channel between the producer and the
        // collector.
        super.collect(collector)
    }

    override suspend fun collectTo(scope: ProducerScope<T>) =
        collectInternal(SendingCollector(scope))

    override fun toString(): String = "$upstream -> ${super.toString()}"
}
