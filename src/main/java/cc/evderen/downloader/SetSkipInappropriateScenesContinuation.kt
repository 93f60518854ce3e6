/*
 * A suspending call that stores the skip-inappropriate-scenes flag and its value through the
 * settings repository.
 */
package cc.evderen.downloader

class SetSkipInappropriateScenesContinuation(
    private val repository: SettingsUseCases, private val enabled: Boolean, private val value: String?
) {
    suspend operator fun invoke() {
        repository.settingsRepository.setSkipInappropriateScenes(enabled, value)
    }
}
