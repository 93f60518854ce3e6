/*
 * Orders episodes by their parsed numbers; any other item type fails the cast with an exception.
 */
package cc.evderen.downloader

import java.util.Comparator

class ItemComparator2<T> : Comparator<T> {
  public constructor() : super() {
  }

  override fun compare(o1: T, o2: T): Int {
    return compareValues(
      StringUtils.parseNumber((o1 as Episode).getNumber()),
      StringUtils.parseNumber((o2 as Episode).getNumber())
    )
  }

}
