/*
 * Builds one NetworkProvider on the first getSettings call from shared preferences, an
 * OkHttpClient carrying the ServerSettings interceptor, a Gson instance and the config's provider
 * settings. Every dependency is lazy, so constructing the holder does no work.
 */
package cc.evderen.downloader

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.Gson
import okhttp3.OkHttpClient

class SettingsStoreHolder(context: Context, config: SettingsConfig) {
    var sessionCache: SessionCache? = null
    private val sharedPreferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }
    private val serializer: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor(cc.evderen.cinemana.ServerSettings.interceptor).build()
    }
    private val memoryCache: Gson by lazy {
        Gson()
    }

    private val settingsInstance: NetworkProvider by lazy {
        // Runs inside the lazy block, so the cache is created at most once. With caching disabled,
        // sessionCache is passed on as it stands, which is null unless it was assigned from
        // outside.
        if (config.sessionCacheEnabled) {
            sessionCache = SessionCache()
        }
        NetworkProvider(
            sharedPreferences,
            serializer,
            memoryCache,
            config.providerType,
            config.providerOptions,
            sessionCache
        )
    }

    fun getSettings(): NetworkProvider {
        return settingsInstance
    }
}
