/*
 * A function object that reads the playback events handler from the view's player each time it is
 * called.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.player.CinemanaPlayerControllerView

class PlaybackHandlerProvider(private val view: CinemanaPlayerControllerView) : () -> Any? {
    override fun invoke(): Any? =
        view.cinemanaPlayer().playbackEventsHandler
}
