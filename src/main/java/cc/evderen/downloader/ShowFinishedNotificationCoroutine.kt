/*
 * Looks up a download item by id and, if it is found, shows a notification keyed by that id with
 * the item's title and the completed text. A missing item shows nothing.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.R

class ShowFinishedNotificationCoroutine(
    private val notificationUtils: NotificationUtils,
    private val itemId: Int,
) {

    suspend fun run() {
        val item = notificationUtils.repo.findById(itemId)

        item?.let {
            NotificationPresenter(
                NotificationConfig(itemId, item.title),
                NotificationContent(
                    item.title,
                    notificationUtils.context.getString(R.string.completed)
                ), notificationUtils.context, notificationUtils.notificationManager
            ).show()
        }
    }
}
