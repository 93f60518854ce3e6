package cc.evderen.cinemana.domain.models.local.user

/**
 * One page of the user's notifications, newest first, with the number still unread.
 */
data class NotificationsList(
    var data: List<Notification> = listOf(),
    var page: Int = 0,
    var total: Int = 0,
    var unreadCount: Int = 0,
) {
    /** nb: the video the notification is about, if any. */
    data class Notification(
        var id: String = "",
        var title: String = "",
        var body: String = "",
        var nb: String = "",
        var image: String = "",
        var date: String = "",
        var read: Boolean = false,
    )
}
