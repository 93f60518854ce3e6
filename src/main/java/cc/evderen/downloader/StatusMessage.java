/*
 * Accepts a status code and a message; the class keeps no fields.
 */
package cc.evderen.downloader;

public class StatusMessage {

    public StatusMessage(int status, String message) {
    }
}
