/*
 * Holds an event, an exception and a dispatch type. When ListenerList invokes it with a listener,
 * it casts that listener to ListenerRegistry and passes the event and exception to one handler.
 * Type 0 calls onErrorEvent, 1 calls onFailure, 2 calls onException, and any other value calls
 * onInternalError.
 */
package cc.evderen.downloader;

public final class ResultDispatcher implements ListenerList.Callback {
    public final int dispatchType;
    public final ListenerRegistry.Event result;
    public final Exception exception;
    public ResultDispatcher(ListenerRegistry.Event result, Exception exception,int dispatchType) {
        this.dispatchType = dispatchType;
        this.result = result;
        this.exception = exception;
    }
    @Override
    public final void invoke(Object o) {
        // The default branch catches every code outside 0 to 2, so an unknown type still reaches a
        // listener rather than being dropped.
        switch (dispatchType) {
            case 0: {
                ListenerRegistry.Event event = result;
                Exception exception2 = exception;
                ((ListenerRegistry) o).onErrorEvent(event, exception2);
                return;
            }
            case 1: {
                ListenerRegistry.Event event2 = result;
                Exception exception22 = exception;
                ((ListenerRegistry) o).onFailure(event2, exception22);
                return;
            }
            case 2: {
                ListenerRegistry.Event event3 = result;
                Exception exception23 = exception;
                ((ListenerRegistry) o).onException(event3, exception23);
                return;
            }
            default: {
                ListenerRegistry.Event event4 = result;
                Exception exception24 = exception;
                ((ListenerRegistry) o).onInternalError(event4, exception24);
            }
        }
    }
}
