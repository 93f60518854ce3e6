/*
 * Runnable base that carries a delay in milliseconds and a RunContext; the no-argument form uses 0
 * and NoOpCallback2.
 */
package cc.evderen.downloader

abstract class DelayedTask(@JvmField var timeMillis: Long, @JvmField var context: RunContext) : Runnable {
    constructor() : this(0L, NoOpCallback2)
}
