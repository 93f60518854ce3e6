package cc.evderen.downloader

/** The progress ticks report to the analytics tracker the player view also uses. */
typealias WatchProgressReporter = AnalyticsTracker2
