/*
 * Adapts a java.util.concurrent Lock to SimpleLock. The default ReentrantLock lets one thread lock
 * repeatedly, so that thread must unlock as many times.
 */
package cc.evderen.downloader

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockAdapter(val lock: Lock = ReentrantLock()) : SimpleLock {
    override fun lock() {
        lock.lock()
    }

    override fun unlock() {
        lock.unlock()
    }
}
