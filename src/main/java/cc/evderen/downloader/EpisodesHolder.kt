package cc.evderen.downloader

/**
 * The series' episodes (VideoModels) handed from the video details screen to the player, which
 * takes them once (SeasonsEpisodesCoroutine).
 */
object EpisodesHolder {
    @JvmStatic
    var episodes: List<*>? = null
}
