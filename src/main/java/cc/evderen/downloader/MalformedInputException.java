/*
 * IOException that signals malformed input and carries only a message. DEFAULT_ERROR_CODE is fixed
 * at 0.
 */
package cc.evderen.downloader;

import java.io.IOException;

public class MalformedInputException extends IOException {

    public static final int DEFAULT_ERROR_CODE;

    static {
        DEFAULT_ERROR_CODE = 0;
    }

    public MalformedInputException(String message) {
        super(message);
    }

}
