/*
 * A suspending call that saves the given subtitle font scale through the view model's settings.
 */
package cc.evderen.downloader

class SetSubtitleFontScaleContinuation  (
    private val viewModel: VideoPlayerViewModel,
    private val fontScale: SubtitleFontScale) {
    suspend operator fun invoke() {
        with(viewModel) {
            settings.saveFontScale(fontScale)
        }
    }
}
