/*
 * Produces a default instance by delegating to the message's own dispatch call.
 */
package cc.evderen.downloader;

public final class DefaultInstanceProvider implements InstanceFactory {

    @Override
    public final Object newDefaultInstance(Object message) {
        return ((LiteMessage) message).dispatch(4, null, null);
    }
}
