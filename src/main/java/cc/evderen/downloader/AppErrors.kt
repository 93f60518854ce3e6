package cc.evderen.downloader

/** Thrown by the ad banner when the ad module's component (AppHolder.component) has not been set. */
object AppErrors : IllegalStateException("The ad module is not set up: AppHolder.component is null")
