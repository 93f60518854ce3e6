package cc.evderen.downloader

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a list of skipping durations as one JSON array text column and reads it back.
 */
class SkippingDurationConverter {
    private val gson = Gson()

    fun encode(values: List<String>?): String = gson.toJson(values ?: emptyList<String>())

    fun decode(text: String?): List<String> =
        if (text.isNullOrEmpty()) emptyList()
        else gson.fromJson(text, object : TypeToken<List<String>>() {}.type)
}
