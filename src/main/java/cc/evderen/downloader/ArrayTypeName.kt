/*
 * Describes an array type by element type and nesting depth, rendering it as nested kotlin/Array
 * generics and treating two instances as equal only when both fields match.
 */
package cc.evderen.downloader

class ArrayTypeName(
    val elementType: TypeName,
    val dimensions: Int
)
{
    /**
     * For example, dimensions 2 with an element that renders as E gives
     * kotlin/Array<kotlin/Array<E>>, and dimensions 0 gives E alone.
     */
    override fun toString(): String = buildString {
        repeat(dimensions) { append("kotlin/Array<") }
        append(elementType)
        repeat(dimensions) { append(">") }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArrayTypeName) return false

        if (elementType != other.elementType) return false
        if (dimensions != other.dimensions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = elementType.hashCode()
        result = 31 * result + dimensions
        return result
    }
}
