package cc.evderen.downloader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch

/** The settings menu's rows (fragment_settings_list): each opens one settings page. */
interface SettingsListener {
    fun navigateToLanguage()
    fun navigateToAccount()
    fun navigateToAbout()
    fun onSettingsClosed()

    /** A message the settings screens send to the menu; nothing to do by default. */
    fun onEventArrived(msg: Int) {}
}

/** Runs block in scope (a view model's scope: it ends with the view model). */
fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(EmptyCoroutineContext, block = block)
