package cc.evderen.downloader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** The filter settings screen's state: the user's settings it reads and changes. */
class FilterSettingsViewModel(val settingsStore: AppSettings) : ViewModel() {

    fun parentalLevel(): ParentalLevel = settingsStore.currentParentalLevel()

    fun showsContentWithNoSubtitle(): Boolean = settingsStore.currentFilter().showContentWithNoSubtitle

    /** A level id "0".."3" checked on the page: stored for the user (and on the server when signed in). */
    fun selectParentalLevel(id: String) {
        viewModelScope.launch { changeSelectedParentalLevel(this@FilterSettingsViewModel, id) }
    }

    fun onSwitchChanged(index: Int, checked: Boolean) {
        val userId = settingsStore.currentUserId()
        val filter = settingsStore.currentFilter()
        viewModelScope.launch {
            if (index == 0 && filter.skipInAppropriateScenes != checked) {
                settingsStore.useCases.settingsRepository.setSkipInappropriateScenes(checked, userId)
            } else if (index == 1 && filter.showContentWithNoSubtitle != checked) {
                settingsStore.useCases.settingsDao.setShowContentWithNoSubtitle(checked, userId)
            }
            settingsStore.reload()
        }
    }
}
