/*
 * A mutable set whose size is always whatever the subclass's count() returns.
 */
package cc.evderen.downloader

import java.util.AbstractSet

abstract class CountingSet<E> : AbstractSet<E>(), MutableCollection<E> {
    abstract fun count(): Int
    final override val size: Int
        get() = count()
}
