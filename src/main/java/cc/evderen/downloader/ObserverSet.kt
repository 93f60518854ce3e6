/*
 * Keeps Observer listeners in insertion order, and adding one twice has no effect.
 */
package cc.evderen.downloader

class ObserverSet {
	@JvmField
	val listeners: MutableSet<Observer> = LinkedHashSet()
}
