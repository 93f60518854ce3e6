package cc.evderen.downloader

import android.os.Parcelable
import cc.evderen.cinemana.domain.models.local.VideoModel
import kotlinx.parcelize.Parcelize

/** What the season page hears from the season sheet under "EpisodeClicked". */
typealias EpisodeClickedEvent = ResultTypeVideoModelPair

/** An episode picked in the season sheet: type 1 an episode's row, 2 its play button. */
@Parcelize
data class ResultTypeVideoModelPair(val type: Int, val videoModel: VideoModel) : Parcelable
