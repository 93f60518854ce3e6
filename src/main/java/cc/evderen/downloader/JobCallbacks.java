package cc.evderen.downloader;

import android.app.job.JobParameters;
import android.content.Intent;

/**
 * Callbacks for a job service: checking whether job i was stopped, handling an intent, and
 * finishing a job.
 */
public interface JobCallbacks {
    boolean isJobStopped(int i);

    void handleIntent(Intent i);
    void finishJob(JobParameters jobParameters, boolean z);
}
