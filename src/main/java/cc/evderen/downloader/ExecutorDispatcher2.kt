/*
 * Closeable EntryAdapter subclass that requires implementers to supply an Executor.
 */
package cc.evderen.downloader

import java.io.Closeable
import java.util.concurrent.Executor

abstract class ExecutorDispatcher2: EntryAdapter(), Closeable {
    abstract val executor: Executor
}
