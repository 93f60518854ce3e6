/*
 * Builder for RequestMessage that starts from its default instance.
 */
package cc.evderen.downloader;

public final class RequestBuilder extends MessageBuilder<RequestMessage, RequestBuilder> {
    public RequestBuilder() {
        super(RequestMessage.defaultInstance());
    }
}
