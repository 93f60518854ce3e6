package cc.evderen.downloader

/**
 * Where the player fetches an episode picked in its panel: the video's details and its transcode
 * files, as the video info screen fetches them.
 */
class EpisodesRepository(private val videoInfoUseCases: VideoInfoUseCases) {
    fun fetchVideo(nb: String) = videoInfoUseCases.fetchVideoModel(nb)

    fun fetchVideoFiles(nb: String) = videoInfoUseCases.fetchTranscodeFiles(nb)
}
