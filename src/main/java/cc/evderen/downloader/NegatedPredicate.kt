/*
 * A predicate that is true when the controls are not fullscreen.
 */
package cc.evderen.downloader

object NegatedPredicate : Function1<MediaControlsLike, Boolean> {
    override fun invoke(controls: MediaControlsLike): Boolean = !controls.isFullscreen()
}
