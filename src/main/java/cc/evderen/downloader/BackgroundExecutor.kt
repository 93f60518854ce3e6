/*
 * Shares one cached thread pool that creates threads on demand and reuses idle ones.
 */
package cc.evderen.downloader

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object BackgroundExecutor {
    val executor: Executor = Executors.newCachedThreadPool()
}
