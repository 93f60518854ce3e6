/*
 * Receives one page of the user's notifications from the main API; it has the same fields as
 * NotificationsList, which holds these values in the app.
 */
package cc.evderen.cinemana.domain.models.remote.user;

import java.util.List;

/** One page of the user's notifications. */
public class NotificationsListApi {
    public List<Notification> data;
    public int page;
    public int total;
    public int unreadCount;

    public static class Notification {
        public String id;
        public String title;
        public String body;
        public String nb;
        public String image;
        public String date;
        public boolean read;
    }
}
