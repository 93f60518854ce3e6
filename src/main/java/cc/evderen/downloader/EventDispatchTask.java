/*
 * Runnable whose kind, fixed at 0 or 1 by its two constructors, picks one of two jobs. Kind 0
 * routes one pending item through an EventRouter; kind 1 delivers an event to every live entry in
 * a listener set. The target field carries the router index in the first case and an event flag in
 * the second.
 */
package cc.evderen.downloader;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventDispatchTask implements Runnable {
    public final int kind;
    public final int target;
    public final Object source;
    public final Object listener;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                EventRouter.Pending pending = (EventRouter.Pending) this.source;
                EventRouter router = (EventRouter) this.listener;
                int index = this.target;
                Objects.requireNonNull(pending);
                Objects.requireNonNull(router);
                // Passes the pending item's target and payload on with the index stored in target.
                router.dispatch(pending.target, pending.payload, index);
                return;
            default:
                CopyOnWriteArraySet listeners = (CopyOnWriteArraySet) this.source;
                int eventFlag = this.target;
                ListenerRegistry.Event event = (ListenerRegistry.Event) this.listener;
                // A CopyOnWriteArraySet iterator walks a snapshot, so entries added or removed
                // while events are being dispatched do not disturb this loop.
                Iterator it = listeners.iterator();
                while (it.hasNext()) {
                    ListenerRegistry.Entry listenerHolder = (ListenerRegistry.Entry) it.next();
                    if (!listenerHolder.released) {
                        // An eventFlag of -1 records no flag. Any other value is appended to the
                        // entry's builder, which must not be built yet, before the entry is marked
                        // pending and invoked.
                        if (eventFlag != -1) {
                            EventFlags.Builder flagsBuilder = listenerHolder.flagsBuilder;
                            StateChecks.check(!flagsBuilder.built);
                            flagsBuilder.flags.append(eventFlag, true);
                        }
                        listenerHolder.pendingEvent = true;
                        event.invoke(listenerHolder.listener);
                    }
                }
                return;
        }
    }

    public EventDispatchTask(EventRouter.Pending pending, EventRouter router, int index) {
        this.kind = 0;
        this.source = pending;
        this.listener = router;
        this.target = index;
    }

    public EventDispatchTask(CopyOnWriteArraySet listeners, int eventFlag, ListenerRegistry.Event event) {
        this.kind = 1;
        this.source = listeners;
        this.target = eventFlag;
        this.listener = event;
    }
}
