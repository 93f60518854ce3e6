/*
 * Keeps free lists of a04 objects, linked through f, in buckets chosen by thread id. c() reuses a
 * pooled object when one exists, and b() returns one to the pool. Storing the sentinel a in a
 * bucket marks it as held by one thread, and other threads skip it.
 */
package cc.evderen.downloader

import java.util.concurrent.atomic.AtomicReference

object c04 {
    @JvmField
    val a = a04(ByteArray(0), 0, 0, false, false)

    @JvmField
    val b = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)

    @JvmField
    val c = Array(b) { AtomicReference<a04?>() }

    @JvmStatic
    fun c(): a04 {
        val reference = a()
        val empty = a
        val first = reference.getAndSet(empty)
        if (first === empty) return a04() // We didn't acquire the bucket.
        if (first == null) {
            reference.set(null)
            return a04()
        }
        reference.set(first.f)
        first.f = null
        first.c = 0
        return first
    }

    @JvmStatic
    fun b(segment: a04) {
        require(segment.f == null && segment.g == null)
        if (segment.d) return

        val reference = a()
        val first = reference.get()
        if (first === a) return
        val firstLimit = first?.c ?: 0
        // Each push sets c to the head's c plus 8192, so a bucket accepts at most 8 objects.
        if (firstLimit >= 65536) return
        segment.f = first
        segment.b = 0
        segment.c = firstLimit + 8192

        // If another thread changed the bucket, the object is unlinked and dropped.
        if (!reference.compareAndSet(first, segment)) {
            segment.f = null
        }
    }

    fun a(): AtomicReference<a04?> {
        val thread = Thread.currentThread()
        val index = (thread.id and (b - 1L)).toInt()
        return c[index]
    }
}
