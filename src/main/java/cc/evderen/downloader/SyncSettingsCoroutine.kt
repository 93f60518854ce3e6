/*
 * Reloads the home page when the language or parental level in the settings changes, ignoring
 * other setting changes; a newer change cancels a reload still running.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.data.db.settings.SettingsEntity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun HomePageViewModel.syncSettingsCoroutine(): Unit = this.settings.settingsFlow.distinctUntilChanged { old: SettingsEntity, new: SettingsEntity -> (old.appSettings.language == new.appSettings.language) && (old.filterSettings.parentalLevel == new.filterSettings.parentalLevel) }.collectLatest { this.loadHomePage() }
