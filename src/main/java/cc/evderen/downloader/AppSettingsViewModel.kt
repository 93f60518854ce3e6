package cc.evderen.downloader

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** The app settings page's view model: language, theme, seek period and search history of the current user. */
class AppSettingsViewModel(val settings: AppSettings, private val context: Context) : ViewModel(), TaskRunner, ThemeStore {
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

    /** The theme chips' tasks (ApplyThemeTask) run here. */
    override fun launchTask(task: ChipTask) {
        viewModelScope.launch { task.run() }
    }

    /**
     * The theme goes to the settings table (every row) and to the preferences the app's start reads: it applies
     * from the next start (applying it now would recreate the open screens).
     */
    override suspend fun saveTheme(theme: Theme) {
        settings.useCases.settingsDao.setTheme(theme)
        AppThemes.remember(context, theme)
        settings.reload()
    }
}

/** Where ApplyThemeTask keeps the theme it applies. */
interface ThemeStore {
    suspend fun saveTheme(theme: Theme)
}
