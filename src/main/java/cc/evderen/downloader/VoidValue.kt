package cc.evderen.downloader

/** The value an [Action] that carries nothing is given. */
object VoidValue
