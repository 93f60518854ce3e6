/*
 * Creates partial wake locks named with a "WorkManager: " prefix and records each one with its
 * name in a static WeakHashMap. The weak keys let locks drop out of the map once they become
 * unreachable. Access is synchronized on the map because WeakHashMap is not thread-safe.
 */
package cc.evderen.downloader;

import androidx.work.Logger;

import android.content.Context;
import android.os.PowerManager;

import java.util.WeakHashMap;

public class WakeLockHelper {
    public static final String TAG = Logger.tagWithPrefix("WakeLocks");

    public static final WeakHashMap<PowerManager.WakeLock, String> wakeLocks = new WeakHashMap<>();

    public static PowerManager.WakeLock newWakeLock(Context ctx, String tag) {
        PowerManager powerManager = (PowerManager) ctx.getApplicationContext().getSystemService("power");
        final String name = "WorkManager: " + tag;
        PowerManager.WakeLock wl = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                name
        );
        synchronized (wakeLocks) {
            wakeLocks.put(wl, name);
        }
        return wl;
    }

}
