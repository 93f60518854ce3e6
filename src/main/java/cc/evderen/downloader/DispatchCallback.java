/*
 * Carries a listener, an event, an argument and an int kind. When invoked with a ListenerRegistry,
 * it forwards all three to one of the registry's callbacks, chosen by kind.
 */
package cc.evderen.downloader;

public final class DispatchCallback implements EventListeners.Callback {
    public final ListenerRegistry.Listener listener;

    public final Event event;

    public final Argument argument;
    public final int kind;

    @Override
    public final void invoke(Object invocation) {
        // Kind 0 calls onStarted and kind 1 calls onCompleted; every other value, negative ones
        // included, falls to onCanceled. The invocation argument must be a ListenerRegistry, or
        // the cast throws.
        switch (this.kind) {
            default: {
                ListenerRegistry.Listener listener = this.listener;
                Event event = this.event;
                Argument argument = this.argument;

                ((ListenerRegistry) invocation).onCanceled(listener, event, argument);
                return;
            }
            case 0: {
                ListenerRegistry.Listener listener = this.listener;
                Event event = this.event;
                Argument argument = this.argument;

                ((ListenerRegistry) invocation).onStarted(listener, event, argument);
                return;
            }
            case 1: {
                ListenerRegistry.Listener listener = this.listener;
                Event event = this.event;
                Argument argument = this.argument;
                ((ListenerRegistry) invocation).onCompleted(listener, event, argument);
                return;
            }
        }
    }

    /**
     * All fields are final, so the callback chosen by kind is fixed at construction.
     */
    public DispatchCallback(ListenerRegistry.Listener listener, Event event, Argument argument, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.event = event;
        this.argument = argument;
    }

}
