package cc.evderen.downloader

import com.google.android.exoplayer2.Player

/**
 * The video's skippable scenes (the intro) and which of them the player is in now, for the
 * controls' Skip Intro button.
 */
class SkipSceneTracker(private val player: Player) {
    var skippableScenes: MutableList<SkipScene> = ArrayList()

    /** The scene around the current position, or null outside every scene. */
    val currentScene: SkipScene?
        get() {
            val position = player.currentPosition
            return skippableScenes.firstOrNull { position >= it.start && position < it.end }
        }
}
