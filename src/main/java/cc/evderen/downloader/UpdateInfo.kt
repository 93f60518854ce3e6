package cc.evderen.downloader

/**
 * What the update server says about the latest build of the app.
 */
data class UpdateInfo(
    val versionCode: Long,
    val versionName: String,
    val changelog: String,
    val downloadUrl: String,
    val mandatory: Boolean,
)
