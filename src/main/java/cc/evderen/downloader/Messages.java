package cc.evderen.downloader;

/**
 * Message text helper of the data-binding mappers.
 */
public final class Messages {
    /**
     * The message followed by the value's string form, e.g. "... Received: " + tag.
     */
    public static String format(String message, Object value) {
        return message + value;
    }
}
