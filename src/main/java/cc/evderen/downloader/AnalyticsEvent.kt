package cc.evderen.downloader

import com.google.gson.annotations.SerializedName

/**
 * One queued player event for AnalyticsTracker2: which video, the event category ("0" video, "1"
 * subtitle, "3" skip setting), the event code, and the position in seconds when it has one.
 */
class AnalyticsEvent(
    @SerializedName("videoId") val videoId: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("eventName") val eventName: Int = 0,
    @SerializedName("eventPosition") val eventPositionMs: Long? = null,
    @SerializedName("extra") val extra: String? = null,
    @SerializedName("time") val time: Long = System.currentTimeMillis()
)
