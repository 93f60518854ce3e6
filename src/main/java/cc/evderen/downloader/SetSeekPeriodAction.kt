/*
 * A suspend action that, when invoked, stores the given seek period for the given user through the
 * settings repository.
 */
package cc.evderen.downloader

import kotlinx.coroutines.CoroutineScope

class SetSeekPeriodAction(
    private val settingsUseCases: SettingsUseCases,
    private val seekPeriod: Int,
    private val userId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        settingsUseCases.settingsRepository.setSeekPeriod(seekPeriod, userId)
    }
}
