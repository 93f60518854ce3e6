package cc.evderen.cinemana.domain.models.local.user

import cc.evderen.cinemana.domain.models.local.VideoModel

/**
 * One page of one of the user's lists (kind: "0" history, "4" watchlist, or a status list).
 */
data class UserList(
    var kind: String = "",
    var page: Int = 0,
    var total: Int = 0,
    @JvmField var data: MutableList<VideoModel> = arrayListOf(),
)
