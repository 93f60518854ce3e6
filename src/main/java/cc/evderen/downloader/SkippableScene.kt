package cc.evderen.downloader

/**
 * Row of SkippableSceneDB: one scene of a downloaded video (parentId) that the player may skip,
 * from start to end, for the given control level. An id of 0 lets the table assign one.
 */
data class SkippableScene(
    var id: Int = 0,
    var parentId: String = "",
    var start: Long = 0L,
    var end: Long = 0L,
    var controlLevel: String = "",
) {
    val type: String
        get() = controlLevel
}
