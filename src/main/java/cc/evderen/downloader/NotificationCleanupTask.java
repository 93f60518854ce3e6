/*
 * Background task that, after the base run, passes the "notification" table name, a created_time
 * cutoff clause and its argument to dbHelper.s.a.
 */
package cc.evderen.downloader;

import java.util.Objects;

public class NotificationCleanupTask extends BackgroundTask {
    public final com.onesignal.d0 dbHelper;

    public NotificationCleanupTask(com.onesignal.d0 dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override
    public void run() {
        super.run();
        Objects.requireNonNull(com.onesignal.q0.y);
        // The cutoff is in seconds, seven days back: 7 * 86400 = 604800, so a clock reading of
        // 2,000,000 seconds gives 1,395,200.
        long week_ago = (System.currentTimeMillis() / 1000) - (7 * 86400);
        String sql = "created_time < ?";
        String[] args = {String.valueOf(week_ago)};
        this.dbHelper.s.a("notification", sql, args);
    }
}
