/*
 * Returns, on each call, the subtitle view of the player view reached through the controller
 * view's player binding.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.player.CinemanaPlayerControllerView

class SubtitleViewProvider(val controllerView: CinemanaPlayerControllerView) : () -> Any? {
    override fun invoke(): Any? {
        return controllerView.cinemanaPlayerView.binding.playerView.subtitleView
    }
}
