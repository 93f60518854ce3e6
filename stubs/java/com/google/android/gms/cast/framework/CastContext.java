// Stand-in for the Cast framework's CastContext (play-services-cast-framework): the served framework
// reaches Cast devices only through the Google Play services app, which this host has not; only the
// members this app calls. Cast devices are the routes of the app's MediaRouter in the Cast category
// of the default media receiver (the stand-in device is cc.evderen.stubdevices.CastReceiverDevice).
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.media.MediaRouteSelector;

import com.google.android.gms.cast.CastMediaControlIntent;

public class CastContext {

    private static CastContext shared;

    private final Context context;
    private final MediaRouteSelector selector;
    private final SessionManager sessionManager;

    private CastContext(Context context) {
        this.context = context;
        selector = new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID))
                .build();
        sessionManager = new SessionManager(context, selector);
    }

    // One context per application: a new application (as each test has) gets its own.
    public static synchronized CastContext getSharedInstance(Context context) {
        Context application = context.getApplicationContext();
        if (shared == null || shared.context != application) shared = new CastContext(application);
        return shared;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public MediaRouteSelector getMergedSelector() {
        return selector;
    }
}
