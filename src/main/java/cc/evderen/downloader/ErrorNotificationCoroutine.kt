package cc.evderen.downloader

import cc.evderen.cinemana.R

/**
 * Marks a stored download as failed and shows an error notification for it. An unknown id returns
 * without notifying. The ERROR status is saved before the notification is shown, titled with the
 * download's title and carrying its message.
 */
suspend fun NotificationUtils.showErrorNotification(downloadId: Int) {
    val download = repo.getById(downloadId) ?: return
    download.status = DownloadStatus.ERROR
    repo.update(download)
    ErrorNotificationBuilder(
        etnInfo = NotificationInfo(
            id = downloadId,
            message = download.message,
        ), mnInfo = NotificationContent(
            title = download.title,
            contentText = context.getString(R.string.error)
        ), notificationManager = notificationManager, context = context
    ).show()
}
