package cc.evderen.downloader

/**
 * The details page's analytics calls, recorded through the app's analytics queue
 * (AnalyticsTracker2): a video event under category "0", an opened video under the category of
 * where it was opened from.
 */
class AnalyticsTracker {
    fun track(videoId: String, eventName: Int) {
        AnalyticsTracker2.instance?.logEvent(videoId, "0", eventName)
    }

    fun logVideoEvent(videoId: String, eventName: Int) = track(videoId, eventName)

    fun logVideoOpen(videoId: String, category: String, eventName: Int) {
        AnalyticsTracker2.instance?.logEvent(videoId, category, eventName)
    }
}
