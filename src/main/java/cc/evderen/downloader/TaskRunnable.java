/*
 * Passes one Counters item to a dispatcher's listener on whatever thread runs it. Mode 0 briefly
 * takes the item's monitor and then calls onCountersSynced. Every other mode calls onCounters
 * directly.
 */
package cc.evderen.downloader;

import java.util.Objects;

public final class TaskRunnable implements Runnable {
    public final int mode;
    public final Counters item;
    public final CountersListener.Dispatcher owner;

    public TaskRunnable(CountersListener.Dispatcher owner, Counters item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                CountersListener.Dispatcher owner = this.owner;
                Counters item = this.item;
                // In mode 0, a null owner throws a NullPointerException here, before the lock is
                // taken.
                Objects.requireNonNull(owner);
                // waits for any writer currently holding the item's lock
                synchronized (item) {
                }
                // Under the Java memory model, taking and releasing the monitor above also makes
                // writes made under the item's lock visible before the listener reads the item.
                CountersListener owners = owner.listener;
                int level = PlatformInfo.sdkLevel;
                owners.onCountersSynced(item);
                return;
            }
            default: {
                CountersListener.Dispatcher owner = this.owner;
                Counters item = this.item;
                CountersListener owners = owner.listener;
                int level = PlatformInfo.sdkLevel;
                owners.onCounters(item);
                return;
            }
        }
    }
}
