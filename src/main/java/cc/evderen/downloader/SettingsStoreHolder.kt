package cc.evderen.downloader

import android.content.Context
import android.content.SharedPreferences

class SettingsStoreHolder(context: Context, config: SettingsConfig) {
    var sessionCache: SessionCache? = null
    private val sharedPreferences: SharedPreferences by lazy {
        df3.a(context)
    }
    private val serializer: PreferenceSerializer by lazy {
        PreferenceSerializer()
    }
    private val memoryCache: lr1 by lazy {
        lr1()
    }

    /**
     * Built on the first getSettings call. sessionCache stays null until then, even when enabled,
     * and is assigned only once.
     */
    private val settingsInstance: NetworkProvider by lazy {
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
