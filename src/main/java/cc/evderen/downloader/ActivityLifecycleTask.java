/*
 * Task that forwards one activity lifecycle event to the receiver held by the callbacks' sdk. It
 * wraps the activity in an ObjectHolder and passes the timestamp along with it.
 */
package cc.evderen.downloader;

import android.app.Activity;

import java.util.Objects;

public final class ActivityLifecycleTask extends MeasurementTask {
    public final int callbackType;
    public final LifecycleCallbacks callbacks;
    public final Activity activity;

    public ActivityLifecycleTask(LifecycleCallbacks lifecycleCallbacks, Activity activity, int i) {
        super(lifecycleCallbacks.sdk, true);
        // callbackType selects the event: 0 started, 1 resumed, 2 paused, 3 stopped, and any other
        // value destroyed.
        this.callbackType = i;
        this.callbacks = lifecycleCallbacks;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        // The receiver is read when the task executes, not when it is built. A null receiver
        // throws NullPointerException with the message "null reference" before any event is sent.
        switch (this.callbackType) {
            case 0:
                ActivityEventReceiver receiver = this.callbacks.sdk.receiver;
                Objects.requireNonNull(receiver, "null reference");
                Activity activity = this.activity;
                receiver.onActivityStarted(new ObjectHolder<>(activity), timestamp);
                return;
            case 1:
                ActivityEventReceiver receiver2 = this.callbacks.sdk.receiver;
                Objects.requireNonNull(receiver2, "null reference");
                Activity activity2 = this.activity;
                receiver2.onActivityResumed(new ObjectHolder<>(activity2), timestamp);
                return;
            case 2:
                ActivityEventReceiver receiver3 = this.callbacks.sdk.receiver;
                Objects.requireNonNull(receiver3, "null reference");
                Activity activity3 = this.activity;
                receiver3.onActivityPaused(new ObjectHolder<>(activity3), timestamp);
                return;
            case 3:
                ActivityEventReceiver receiver4 = this.callbacks.sdk.receiver;
                Objects.requireNonNull(receiver4, "null reference");
                Activity activity4 = this.activity;
                receiver4.onActivityStopped(new ObjectHolder<>(activity4), timestamp);
                return;
            default:
                ActivityEventReceiver receiver5 = this.callbacks.sdk.receiver;
                Objects.requireNonNull(receiver5, "null reference");
                Activity activity5 = this.activity;
                receiver5.onActivityDestroyed(new ObjectHolder<>(activity5), timestamp);
                return;
        }
    }
}
