package cc.evderen.downloader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

/** The app settings page's view model: language, seek period and search history of the current user. */
class AppSettingsViewModel(val settings: AppSettings) : ViewModel() {
    val config get() = settings.currentConfig()

    /** The language goes to the settings table (every user) and to the app's locale. */
    suspend fun setLanguage(language: Language) {
        setLanguageCoroutine(settings.useCases, language)
        LocaleManager.getInstance().setLanguage(language.code)
        settings.reload()
    }

    /** The player's double-tap seeks by this many seconds. */
    suspend fun setSeekPeriod(seconds: Int) {
        SetSeekPeriodAction(settings.useCases, seconds, settings.currentUserId())(viewModelScope)
        settings.reload()
    }

    fun clearSearchHistory() = ClearSearchHistoryCoroutine(settings)()
}
