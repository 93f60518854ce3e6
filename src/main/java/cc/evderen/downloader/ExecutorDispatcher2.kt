/*
 * Closeable EntryAdapter subclass that requires implementers to supply an Executor.
 */
package cc.evderen.downloader

import kotlinx.coroutines.CoroutineDispatcher

import java.io.Closeable
import java.util.concurrent.Executor

abstract class ExecutorDispatcher2: CoroutineDispatcher(), Closeable {
    abstract val executor: Executor
}
