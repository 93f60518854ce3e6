/*
 * Reversed mutable view over a backing list: each read and write goes straight to that list,
 * mapping index i to size - 1 - i.
 */
package cc.evderen.downloader

class ReversedList<T>(val items: MutableList<T>) : AbstractMutableList<T>() {

    override fun add(index: Int, element: T) {
        if (index !in 0..size) {
            throw IndexOutOfBoundsException("Position index $index must be in range [${0..size}].")
        }
        // Inserts map to size - index: with size 3, index 0 appends to the backing list and index
        // 3 goes to its front.
        items.add(size - index, element)
    }

    override fun clear() {
        items.clear()
    }

    override val size: Int get() = items.size

    override fun get(index: Int): T = items[size - 1 - index]

    override fun removeAt(index: Int): T = items.removeAt(size - 1 - index)

    override fun set(index: Int, element: T): T = items.set(size - 1 - index, element)
}
