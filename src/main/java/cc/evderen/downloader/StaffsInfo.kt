package cc.evderen.downloader

/** One staff entry of a video's details page: the person's [name] and the [roles] shown for them. */
data class StaffsInfo(val name: String, val roles: String)
