/*
 * An exception that always carries the code 1002, with or without a message.
 */
package cc.evderen.downloader;

public class RequestException
        extends CodedDataException {
    public RequestException() {
        super(1002);
    }

    public RequestException(String message) {
        super(1002, message);
    }
}
