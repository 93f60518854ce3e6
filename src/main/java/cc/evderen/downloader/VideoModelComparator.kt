/*
 * Orders videos by their numeric listSortOrder, or by their position in the home item's video list
 * when that text is not a number.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.ui.home_fragment.HomeItem

public class VideoModelComparator(public val homeItem: HomeItem) : java.util.Comparator<VideoModel> {
    public override fun compare(first: VideoModel, second: VideoModel): Int {
        // A video whose order is not a number and that is missing from homeItem.videos gets -1 and
        // sorts first. For example, "3" against an unparsable video at index 5 gives 3 < 5.
        val firstOrder = first.listSortOrder.toIntOrNull() ?: homeItem.videos.indexOf(first)
        val secondOrder = second.listSortOrder.toIntOrNull() ?: homeItem.videos.indexOf(second)
        return firstOrder.compareTo(secondOrder)
    }
}
