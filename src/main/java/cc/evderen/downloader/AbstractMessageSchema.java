/*
 * Parser base class that calls ProtoExtensions.getDefault() once, when the class loads.
 */
package cc.evderen.downloader;

public abstract class AbstractMessageSchema<MessageType extends ProtoMessage> implements ProtoParser<MessageType> {

    static {
        ProtoExtensions.getDefault();
    }
}
