package cc.evderen.downloader

/** Small icon of the downloader's notifications. */
object IconResources {
    @JvmStatic
    var notificationIcon: Int = android.R.drawable.stat_sys_download
}
