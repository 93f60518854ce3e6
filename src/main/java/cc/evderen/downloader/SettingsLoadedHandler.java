/*
 * Continuation that runs with the loaded app settings. Null settings log a warning and end with a
 * null result, skipping cached crash reports. Otherwise the controller is prepared, cached reports
 * are sent on the executor and reports are marked handled, also ending with null.
 */
package cc.evderen.downloader;

import android.util.Log;

import java.util.concurrent.Executor;

public class SettingsLoadedHandler implements ResultContinuation {
    public final Executor executor;
    public final ReportSendTask reportManager;

    public SettingsLoadedHandler(ReportSendTask reportManager, Executor executor) {
        this.reportManager = reportManager;
        this.executor = executor;
    }

    @Override
    public TaskHandle then(Object settings) {
        if ((AppSettings) settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return TaskUtils.forResult(null);
        }
        CrashReportController.prepareForSending(this.reportManager.parent.outer);
        CrashReportController controller = this.reportManager.parent.outer;
        controller.reportSender.send(this.executor);
        controller.reportsHandled.markHandled(null);
        return TaskUtils.forResult(null);
    }
}
