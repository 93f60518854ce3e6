package cc.evderen.downloader

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * A flow that keeps the [block] it was built from.
 */
public class FlowBuilder<T>(public val block: Function2<FlowCollector<T>, Continuation<Unit>, Any?>) : AbstractFlow<T>()
