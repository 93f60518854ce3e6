/*
 * Declares a type with one suspend collect method taking a collector of T or any supertype.
 */
package cc.evderen.downloader

import kotlinx.coroutines.flow.FlowCollector

interface Flow<T> {
    suspend fun collect(collector: FlowCollector<in T>)

}
