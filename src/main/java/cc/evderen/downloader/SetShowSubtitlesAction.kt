/*
 * A suspend action that saves the subtitle visibility flag for the current user of the player
 * settings, through the settings repository.
 */
package cc.evderen.downloader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class SetShowSubtitlesAction(
    private val viewModel: VideoPlayerViewModel,
    private val showSubtitles: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val playerSettings = viewModel.settings
        val show = showSubtitles
        val settingsUseCases = playerSettings.useCases
        // The user id is read before the child scope starts, so the write goes to the user who is
        // current at call time.
        val userId = playerSettings.currentUserId()
        // coroutineScope makes invoke wait until the write finishes.
        coroutineScope {
            settingsUseCases.settingsDao.setShowSubtitles(show, userId)
        }
    }
}
