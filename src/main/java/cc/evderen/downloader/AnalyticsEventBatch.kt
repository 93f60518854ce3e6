package cc.evderen.downloader

/**
 * The queued events of AnalyticsTracker2 with the device fields sent alongside them.
 */
class AnalyticsEventBatch(
    val analytics: MutableList<AnalyticsEvent>?,
    val identifier: Long,
    val deviceType: String,
    val platformType: Int,
    var userId: String? = null
)
