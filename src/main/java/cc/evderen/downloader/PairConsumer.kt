/*
 * Adapts the two-item accept callback to onPair, first item as prev.
 */
package cc.evderen.downloader

abstract class PairConsumer : PairListener() {
  abstract fun onPair(prev: Item, current: Item)
  override fun accept(first: Item, second: Item) = onPair(first, second)
}
