/*
 * Compares two Holders; the bundled object reports every pair, nulls included, as equal.
 */
package cc.evderen.downloader

interface ItemComparator {
    fun compare(first: Holder?, second: Holder?): Boolean

    object AlwaysEqualComparator : ItemComparator {
        override fun compare(first: Holder?, second: Holder?) = true
    }
}
