package cc.evderen.downloader

/**
 * Options for AnalyticsTracker2; the tracker reads none yet.
 */
class AnalyticsConfig
