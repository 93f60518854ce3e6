/*
 * Contract for storing navigation events: add, remove, delete and list them, filter records by
 * key, log an event with a key count and info, and rename or set tracked keys.
 */
package cc.evderen.downloader

import com.onesignal.OneSignalApiResponseHandler
import com.onesignal.influence.domain.OSInfluence
import com.onesignal.outcomes.domain.OSOutcomeEventParams

interface NavigationStore {
    open fun addEvent(navigationEvent: OSOutcomeEventParams): Unit
    open fun removeEvent(navigationEvent: OSOutcomeEventParams): Unit
    open fun deleteEvent(navigationEvent: OSOutcomeEventParams): Unit
    open fun getEvents(): List<OSOutcomeEventParams>
    open fun filterEvents(key: String, keys: List<OSInfluence>): List<OSInfluence>
    open fun getKeys(): Set<String>
    open fun logEvent(key: String, keyCount: Int, optional: OSOutcomeEventParams, navigationInfo: OneSignalApiResponseHandler): Unit
    open fun renameKey(oldKey: String, newKey: String): Unit
    open fun setTrackedKeys(keys: Set<String>): Unit
}
