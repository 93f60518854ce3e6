// Stand-in for the Cast framework's Session (play-services-cast-framework, see CastContext's
// stand-in); only the members this app and the other stand-ins use.
package com.google.android.gms.cast.framework;

public abstract class Session {

    private final String sessionId;
    private boolean connected = true;

    protected Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public boolean isConnected() {
        return connected;
    }

    void end() {
        connected = false;
    }
}
