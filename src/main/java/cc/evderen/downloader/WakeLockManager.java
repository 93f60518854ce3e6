/*
 * Starts a service with an intent marked by a boolean extra. For intents not already marked, it
 * also takes a shared, reference-counted WakeLock for at most one minute.
 */
package cc.evderen.downloader;

import com.google.android.gms.stats.WakeLock;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

public final class WakeLockManager {

    public static final long WAKE_LOCK_TIMEOUT = TimeUnit.MINUTES.toMillis(1);
    public static final Object LOCK = new Object();
    public static WakeLock wakeLock;




    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (LOCK) {
            // The lock is built once, from the first caller's context, and kept in the static
            // field under LOCK.
            if (wakeLock == null) {
                WakeLock wakeLock = new WakeLock(context, 1, "wake:com.google.firebase.iid.WakeLockHolder");

                WakeLockManager.wakeLock = wakeLock;
                wakeLock.setReferenceCounted(true);
            }
            // An intent that was already marked wakeful does not acquire the lock again
            boolean hasWakeLockPermission = intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false);
            intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", true);
            ComponentName componentName = context.startService(intent);
            // When startService returns null, no lock is taken, though the extra has already been
            // set on the intent.
            if (componentName == null) {
                return null;
            }
            if (!hasWakeLockPermission) {
                wakeLock.acquire(WAKE_LOCK_TIMEOUT);
            }
            return componentName;
        }
    }
}
