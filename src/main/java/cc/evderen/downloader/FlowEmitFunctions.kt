/*
 * Lets callers emit into a flow without a suspend call site; the result may be the coroutine
 * suspension marker.
 */
package cc.evderen.downloader

import kotlinx.coroutines.flow.FlowCollector

import kotlin.coroutines.Continuation

public object FlowEmitFunctions {
    // FlowCollector.emit as a plain function that takes the continuation explicitly
    @Suppress("UNCHECKED_CAST")
    public val emitFunction: (FlowCollector<Any?>, Any?, Continuation<Unit>) -> Any? =
        FlowCollector<Any?>::emit as (FlowCollector<Any?>, Any?, Continuation<Unit>) -> Any?
}
