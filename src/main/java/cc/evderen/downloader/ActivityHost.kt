package cc.evderen.downloader

/**
 * The activity that hosts the app's tabs, as handed out by BottomNavHost.host().
 */
interface ActivityHost
