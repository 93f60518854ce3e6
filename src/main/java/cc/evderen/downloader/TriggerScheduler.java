/*
 * Runs the given task once, after delay milliseconds, on a new Timer whose thread name is built
 * from "trigger_timer:" and the trigger id.
 */
package cc.evderen.downloader;

import java.util.Timer;
import java.util.TimerTask;

public class TriggerScheduler {
    public static void scheduleTrigger(TimerTask task, String triggerId, long delay) {
        com.onesignal.q0.a(6, "scheduleTrigger: " + triggerId + " delay: " + delay, null);
        new Timer(TextUtils2.concat("trigger_timer:", triggerId)).schedule(task, delay);
    }
}
