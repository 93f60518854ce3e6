/*
 * Contract for storing navigation events: add, remove, delete and list them, filter records by
 * key, log an event with a key count and info, and rename or set tracked keys.
 */
package cc.evderen.downloader

interface NavigationStore {
    open fun addEvent(navigationEvent: NavigationEvent): Unit
    open fun removeEvent(navigationEvent: NavigationEvent): Unit
    open fun deleteEvent(navigationEvent: NavigationEvent): Unit
    open fun getEvents(): List<NavigationEvent>
    open fun filterEvents(key: String, keys: List<EventRecord>): List<EventRecord>
    open fun getKeys(): Set<String>
    open fun logEvent(key: String, keyCount: Int, optional: NavigationEvent, navigationInfo: NavigationInfo): Unit
    open fun renameKey(oldKey: String, newKey: String): Unit
    open fun setTrackedKeys(keys: Set<String>): Unit
}
