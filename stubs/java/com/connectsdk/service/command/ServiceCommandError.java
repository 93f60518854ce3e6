// Stand-in for the Connect SDK (DLNA casting): not served by the registry; only the members this
// app calls. An error reported by a device service to its listener.
package com.connectsdk.service.command;

public class ServiceCommandError extends Exception {

    private final int code;

    public ServiceCommandError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
