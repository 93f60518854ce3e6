/*
 * Updates the stored parental level only when the selected id differs from the current one's id.
 */
package cc.evderen.downloader

suspend fun changeSelectedParentalLevel(viewModel: FilterSettingsViewModel, selectedParentalLevel: String?) {
    if (viewModel.settingsStore.currentParentalLevel().id != selectedParentalLevel) {
        // "1", "2" and "3" map to the three levels, and any other value, null included, maps to
        // DefaultLevel; with the current id "3" and a selection of "3", no update runs.
        viewModel.settingsStore.updateParentalLevel(when (selectedParentalLevel) {
            "1" -> ParentalLevel.LevelOne
            "2" -> ParentalLevel.LevelTwo
            "3" -> ParentalLevel.LevelThree
            else -> ParentalLevel.DefaultLevel
        })
    }
}
