/*
 * Stores ten optional int slots, using bit i of presenceMask to mark slot i as set; setAt fills a
 * slot and mergeFrom copies only the set slots of another instance.
 */
package cc.evderen.downloader

internal class IndexedIntSet {

    var presenceMask = 0

    val values = IntArray(10)

    // Value at index 7 when its bit is set, otherwise 65535
    fun getSeventhValue(): Int = if (presenceMask and 0b10000000 != 0) {
        values[7]
    } else {
        65535
    }

    fun mergeFrom(other: IndexedIntSet) {
        for (i in 0 until 10) {
            if ((1 shl i) and other.presenceMask != 0) {
                setAt(i, other.values[i])
            }
        }
    }

    fun setAt(i: Int, intValue: Int): IndexedIntSet {
        // Indexes outside 0..9 change nothing, and this is still returned.
        if (i >= 0 && i < values.size) {
            presenceMask = presenceMask or (1 shl i)
            values[i] = intValue
        }
        return this
    }
}
