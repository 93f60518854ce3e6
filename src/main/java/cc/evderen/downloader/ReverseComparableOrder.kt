/*
 * Orders comparables from largest to smallest; its reversed() gives NaturalOrderComparator instead
 * of wrapping itself again.
 */
package cc.evderen.downloader

internal object ReverseComparableOrder : Comparator<Comparable<Any>> {
  override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

  override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
