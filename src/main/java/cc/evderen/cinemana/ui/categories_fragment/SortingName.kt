/*
 * Holds one sort-field choice as a value and label pair, which prints as its label and counts as
 * equal only when both fields match.
 */
package cc.evderen.cinemana.ui.categories_fragment

class SortingName(val value: String, val name: String) {
    override fun toString(): String {
        return name
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SortingName) return false
        if (value != other.value) return false
        if (name != other.name) return false
        return true
    }

    /**
     * Hashes both fields, as equals compares both, so equal objects always give equal hash codes.
     */
    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }
}
