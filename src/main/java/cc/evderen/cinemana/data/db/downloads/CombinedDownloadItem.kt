/*
 * Bundles one download record with its subtitles and skippable scenes. The no-argument constructor
 * fills each part with an empty default.
 */
package cc.evderen.cinemana.data.db.downloads

import cc.evderen.downloader.SkippableScene

data class CombinedDownloadItem(
        var cinemanaDownloadItem: CinemanaDownloadItem,
        var subtitles: List<SubtitleDb>,
        var skippableScenes: List<SkippableScene>)
{
    constructor() : this(CinemanaDownloadItem(), emptyList(), emptyList())
}
