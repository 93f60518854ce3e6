package cc.evderen.downloader

/**
 * Identity and look of a download notification: its id and name, and for the ongoing one the
 * image shown when the download has none, and the small icon.
 */
data class NotificationConfig(
    val id: Int = 0,
    val name: String = "",
    val defaultImageUrl: String? = null,
    val smallIcon: Int = android.R.drawable.stat_sys_download,
)

/** Title and text of a notification. */
data class NotificationContent(val title: String, val contentText: String)

/** Id of a failed download's notification, with the failure message. */
data class NotificationInfo(val id: Int, val message: String)
