// Stand-in for the Cast framework's CastButtonFactory (play-services-cast-framework, see CastContext's
// stand-in); only the members this app calls.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {

    private CastButtonFactory() {
    }

    // The button lists the Cast devices and selecting one starts a session.
    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        button.setRouteSelector(CastContext.getSharedInstance(context).getMergedSelector());
    }
}
