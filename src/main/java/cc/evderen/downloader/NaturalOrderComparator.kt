/*
 * Orders values by their own compareTo; reversing returns the shared ReverseComparableOrder
 * object.
 */
package cc.evderen.downloader

object NaturalOrderComparator : Comparator<Comparable<Any>> {
	override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
		return a.compareTo(b)
	}

	override fun reversed(): Comparator<Comparable<Any>> {
		return ReverseComparableOrder
	}
}
