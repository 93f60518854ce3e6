/*
 * Orders strings by their normalize() results, so strings that normalize alike compare as 0.
 */
package cc.evderen.downloader

import java.util.Comparator

class StringKeyComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        return compareValues(o1.normalize(), o2.normalize())
    }
}
