/*
 * Holds a notification's JSON array and JSON object extras with value-style equality. Two
 * instances are equal when both fields compare equal, and hashCode combines the field hashes so
 * equal instances hash alike.
 */
package cc.evderen.downloader

import org.json.JSONArray
import org.json.JSONObject

class NotificationIntentExtras(
    var dataArray: JSONArray?,
    var jsonData: JSONObject?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is NotificationIntentExtras) {
            if (this.dataArray != other.dataArray) return false
            if (this.jsonData != other.jsonData) return false
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, and 31 * first + second makes the order of the fields matter.
        var result = dataArray?.hashCode() ?: 0
        result = 31 * result + (jsonData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OSNotificationIntentExtras(dataArray=$dataArray, jsonData=$jsonData)"
    }

}
