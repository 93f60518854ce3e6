// Stand-in for the Cast framework's CastSession (play-services-cast-framework, see CastContext's
// stand-in); only the members this app calls. A session with the Cast device behind a selected route:
// its RemoteMediaClient sends the media commands to that device.
package com.google.android.gms.cast.framework;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.UUID;

public class CastSession extends Session {

    final MediaRouter.RouteInfo route;
    private final RemoteMediaClient remoteMediaClient;

    CastSession(MediaRouter.RouteInfo route) {
        super(UUID.randomUUID().toString());
        this.route = route;
        remoteMediaClient = new RemoteMediaClient((RemoteMediaClient.Device) route.getProvider().getProviderInstance());
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return isConnected() ? remoteMediaClient : null;
    }
}
