package cc.evderen.downloader

import androidx.lifecycle.ViewModel

/** The filter settings screen's state: the user's settings it reads and changes. */
class FilterSettingsViewModel(val settingsStore: AppSettings) : ViewModel()
