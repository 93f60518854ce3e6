/*
 * Contract for handing an item and its index on for dispatch.
 */
package cc.evderen.downloader

interface Dispatcher {
  fun <T> dispatch(itemObservable: T, index: Int)
}
