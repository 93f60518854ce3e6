package cc.evderen.downloader

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager

/**
 * The theme chosen on the app settings page. The settings table keeps it (app_theme); the preferences
 * keep a copy ("key_app_theme", like the language's) so the app's start can apply it before any screen opens.
 */
object AppThemes {
    private const val KEY = "key_app_theme"

    /** The chosen theme, or null while the user has chosen none (the app then follows the system). */
    fun chosen(context: Context): Theme? =
        when (PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY, 0)) {
            0 -> null
            Theme.Dark.id -> Theme.Dark
            else -> Theme.Light
        }

    fun remember(context: Context, theme: Theme) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY, theme.id).apply()
    }

    /** At the app's start: the chosen theme's night mode, or the system's when none was chosen. */
    fun applyChosen(context: Context) {
        AppCompatDelegate.setDefaultNightMode(when (chosen(context)) {
            null -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            Theme.Dark -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_NO
        })
    }
}
