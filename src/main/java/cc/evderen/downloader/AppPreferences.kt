/*
 * Wraps the default shared preferences. It reads the preferred subtitle language and clears stored
 * user details.
 */
package cc.evderen.downloader

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class AppPreferences(context: Context) {
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * One editor is created up front and reused for every write.
     */
    val editor: SharedPreferences.Editor = prefs.edit()
    val sharedPreferences: SharedPreferences
        get() = prefs
    val subtitleLanguage: String
        get() = prefs.getString("key_preferred_subtitle_language", "ar") ?: "ar"

    /**
     * Removes the name, image and id keys and records sentUserInfo in the same batch, and apply
     * writes it asynchronously.
     */
    fun clearUserInfo(sentUserInfo: Boolean) {
        editor
            .remove("key_user_first_name")
            .remove("key_user_last_name")
            .remove("key_user_img")
            .remove("key_user_id")
            .putBoolean("key_sent_user_info", sentUserInfo)
            .apply()
    }

}
