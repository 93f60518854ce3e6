/*
 * Runs the given task once, after delay milliseconds, on a new Timer whose thread name is built
 * from "trigger_timer:" and the trigger id.
 */
package cc.evderen.downloader;

import com.onesignal.OneSignal;

import java.util.Timer;
import java.util.TimerTask;

public class TriggerScheduler {
    public static void scheduleTrigger(TimerTask task, String triggerId, long delay) {
        OneSignal.onesignalLog(OneSignal.LOG_LEVEL.DEBUG, "scheduleTrigger: " + triggerId + " delay: " + delay);
        new Timer("trigger_timer:" + triggerId).schedule(task, delay);
    }
}
