/*
 * Holds the ComponentName of WorkManager's SystemJobService, built from the application context of
 * whatever context is passed in, along with a log tag that carries WorkManager's tag prefix.
 */
package cc.evderen.downloader;

import androidx.work.Logger;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public class SystemJobInfoConverter {

    public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");
    public final ComponentName componentName;


    public SystemJobInfoConverter(Context context) {
        Context appContext = context.getApplicationContext();
        componentName = new ComponentName(appContext, SystemJobService.class);
    }
}
