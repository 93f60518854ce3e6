/*
 * Presents an ArrayHashMap as a live mutable set of either its entries (kind 0) or its keys (any
 * other kind). Size, emptiness, lookups, removals and clearing go straight to the backing map, so
 * changes made through this view show up in the map. Adding is not supported and throws
 * UnsupportedOperationException.
 */
package cc.evderen.downloader

internal class HashMapCollectionView<K : Any, V : Any>(private val map: ArrayHashMap<K, V>, private val kind: Int) :
    CountingSet<Any>() {
    override val elementCount: Int
        get() = map.entryCount

    override fun clear() {
        // Both kinds clear the whole map, since keys and entries share it.
        when (kind) {
            0 -> map.clear()
            else -> map.clear()
        }
    }

    override fun isEmpty(): Boolean = map.isEmpty()

    override fun iterator(): MutableIterator<Any> = when (kind) {
        0 -> ArrayHashMap.EntriesIterator(map)
        else -> ArrayHashMap.KeysIterator(map)
    }

    override fun remove(element: Any): Boolean {
        when (kind) {
            0 -> {
                if (element is Map.Entry<*, *>) {
                    val entry = element as Map.Entry<K, V>
                    map.checkIsMutable()
                    val index: Int = map.findKey(entry.key)
                    // An entry is removed only when its key is present and the stored value equals
                    // its value: with a=1 stored, removing a=2 returns false and keeps a.
                    if (index >= 0 && map.valuesArray!![index] == entry.value) {
                        map.removeEntryAt(index)
                        return true
                    }
                }
                return false
            }

            else -> {
                // removeKey yields a non-negative index when the key was present.
                return map.removeKey(element) >= 0
            }
        }
    }

    override fun removeAll(elements: Collection<Any>): Boolean {
        // The mutability check runs before delegating, so it applies even when nothing would be
        // removed.
        map.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Any>): Boolean {
        map.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun add(element: Any): Boolean {
        when (kind) {
            0 -> throw UnsupportedOperationException()
            else -> throw UnsupportedOperationException()
        }
    }

    override fun addAll(elements: Collection<Any>): Boolean {
        when (kind) {
            0 -> throw UnsupportedOperationException()
            else -> throw UnsupportedOperationException()
        }
    }

    override fun containsAll(elements: Collection<Any>): Boolean {
        when (kind) {
            0 -> return map.containsAllEntries(elements)
            else -> return super.containsAll(elements)
        }
    }

    override fun contains(element: Any): Boolean = when (kind) {
        0 -> element is Map.Entry<*, *> && map.containsEntry(element as Map.Entry<K, V>)
        else -> map.findKey(element) >= 0
    }
}
