/*
 * Holds one sort-direction choice as a value and label pair, which prints as its label and counts
 * as equal only when both fields match.
 */
package cc.evderen.cinemana.ui.categories_fragment

class SortingAscendingDescending(val value: String, val name: String) {
    override fun toString(): String {
        return name
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SortingAscendingDescending) return false
        if (value != other.value) return false
        if (name != other.name) return false
        return true
    }

    /**
     * Combines both fields with the usual 31 multiplier, so objects that are equal under equals
     * also share a hash code.
     */
    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }
}
