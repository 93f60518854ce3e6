/*
 * Groups the videos left in EpisodesHolder into a map of episodes keyed by season and hands that
 * map to the video player's view model. run does the grouping in the calling coroutine and turns
 * any failure into an empty SeasonMap. It then launches the state update on the main dispatcher.
 * The update stores the map as trackGroups, picks the current video's season as trackList and
 * notifies the navigator.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class SeasonsEpisodesCoroutine(
    private val repository: EpisodesRepository,
    private val viewModel: VideoPlayerViewModel,
) {
    suspend fun run(scope: CoroutineScope) {
        val episodesList: SeasonMap<String, List<Episode>> = runCatching {
            coroutineScope {
                EpisodeGroupingCoroutine(repository, viewModel).group()
            }
        }.getOrNull() ?: SeasonMap()
        scope.launch(Dispatchers.Main) {
            SeasonsStateCoroutine(viewModel, episodesList).update()
        }
    }

    class SeasonsStateCoroutine(
        private val viewModel: VideoPlayerViewModel,
        private val seasons: SeasonMap<String, List<Episode>>,
    ) {
        fun update() {
            viewModel.trackGroups.value = seasons
            // A null current video, or a season missing from the map, leaves trackList null.
            viewModel.trackList.value = viewModel.trackGroups.value?.get(viewModel.videoModel.value?.season)
            (viewModel.getNavigator() as PlayerNavigator).onEpisodesLoaded()
        }
    }

    private class EpisodeGroupingCoroutine(
        private val repository: EpisodesRepository,
        private val viewModel: VideoPlayerViewModel,
    ) {
        @Suppress("UNCHECKED_CAST")
        suspend fun group(): SeasonMap<String, List<Episode>> {
            val range = EpisodesHolder.episodes as? List<VideoModel> ?: emptyList()
            // Clearing the holder makes the episodes single-use, so a later run groups an empty
            // list.
            EpisodesHolder.episodes = null
            val nb = viewModel.videoModel.value?.nb.orEmpty()
            // Seasons are sorted with StringKeyComparator and each season's episodes with
            // ItemComparator2, and the result is copied into a SeasonMap.
            return range.map {
                it.season
            }.distinct().sortedWith(StringKeyComparator())
                .associateWith {
                    range.filter { video -> video.season == it }.map {
                        // The episode whose nb matches the current video's nb is flagged true.
                        Episode(nb == it.nb, it)
                    }.sortedWith(ItemComparator2()).toList()
                }.run {
                    SeasonMap<String, List<Episode>>().also {
                        it.putAll(this)
                    }
                }
        }
    }
}
