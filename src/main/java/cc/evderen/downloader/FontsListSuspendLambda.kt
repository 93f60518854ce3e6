/*
 * Coroutine body that copies the current font name from the fragment's view model state into the
 * subtitleSizeValue label; the scope argument is never used.
 */
package cc.evderen.downloader

import kotlinx.coroutines.CoroutineScope

class FontsListSuspendLambda(val fragment: SubtitlesSettingsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (fragment.isActive(fragment)) {
            // The label is written only when isActive reports true for the fragment, so a run
            // after that check fails leaves the views untouched.
            fragment.binding.subtitleSizeValue.text = fragment.viewModel.state.value.font.name
        }
    }

}
