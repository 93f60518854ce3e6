/*
 * Keeps the app language in the default shared preferences and builds contexts configured for it.
 * init must run once before manager or getInstance, which throw a NullPointerException until then.
 */
package cc.evderen.downloader

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import androidx.preference.PreferenceManager
import java.util.Locale

/**
 * The app language (pref "key_app_language", "ar" when unset) and contexts that use it.
 */
class LocaleManager private constructor(private val context: Context) {

    /**
     * The language is read anew on each access, so a value from setLanguage shows at once, even
     * though apply writes to disk later.
     */
    val language: String
        get() = PreferenceManager.getDefaultSharedPreferences(context).getString("key_app_language", "ar") ?: "ar"

    fun setLanguage(code: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("key_app_language", code).apply()
    }

    /**
     * The application context with its configuration set to the app language.
     */
    fun createLocalizedContext(): Context {
        val locale = Locale(language)
        // This changes the default locale of the whole process, not only the returned context.
        Locale.setDefault(locale)
        // A copy is configured, so the application context's own configuration stays unchanged.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }

    /**
     * Applies the app language again.
     */
    fun reset() {
        // The returned context is dropped; what lasts is the Locale.setDefault call.
        createLocalizedContext()
    }

    companion object {
        val manager: LocaleManager
            get() = getInstance()

        @SuppressLint("StaticFieldLeak")
        private var instance: LocaleManager? = null

        fun init(context: Context) {
            instance = LocaleManager(context.applicationContext)
        }

        fun getInstance(): LocaleManager = instance!!

        /**
         * Returns the first of the configuration's locales; the !! throws when the list is empty.
         */
        fun getLocale(resources: Resources): Locale = ConfigurationCompat.getLocales(resources.configuration)[0]!!

        fun localeOf(resources: Resources): Locale = getLocale(resources)
    }
}
