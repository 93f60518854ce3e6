// Stand-in for a Google Cast receiver device on the network (there is none here): a MediaRouter route
// provider publishing one device in the default media receiver's Cast category. It plays nothing: it
// keeps the media loaded on it and its player state, and reports each change (on the main thread, as
// a status message from a device would arrive) to the session that loaded the media.
package cc.evderen.stubdevices;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastReceiverDevice extends MediaRouteProvider implements RemoteMediaClient.Device {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String name;
    private MediaInfo media;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private Runnable statusListener;

    public CastReceiverDevice(Context context, String name) {
        super(context);
        this.name = name;
        IntentFilter cast = new IntentFilter();
        cast.addCategory(CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID));
        setDescriptor(new MediaRouteProviderDescriptor.Builder()
                .addRoute(new MediaRouteDescriptor.Builder(name, name)
                        .addControlFilter(cast)
                        .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                        .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                        .setEnabled(true)
                        .build())
                .build());
    }

    /** The device comes on the network: the app's MediaRouter lists it. */
    public CastReceiverDevice switchOn() {
        MediaRouter.getInstance(getContext()).addProvider(this);
        return this;
    }

    /** The device leaves the network. */
    public void switchOff() {
        MediaRouter.getInstance(getContext()).removeProvider(this);
    }

    public String getName() {
        return name;
    }

    @Override
    public RouteController onCreateRouteController(String routeId) {
        return new RouteController() {
        };
    }

    @Override
    public void load(MediaInfo media, boolean autoplay, long positionMs, Runnable statusListener) {
        this.media = media;
        this.statusListener = statusListener;
        report(autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED);
    }

    @Override
    public void play() {
        if (media != null) report(MediaStatus.PLAYER_STATE_PLAYING);
    }

    @Override
    public void pause() {
        if (media != null) report(MediaStatus.PLAYER_STATE_PAUSED);
    }

    @Override
    public MediaInfo getMediaInfo() {
        return media;
    }

    @Override
    public int getPlayerState() {
        return playerState;
    }

    private void report(int state) {
        main.post(() -> {
            playerState = state;
            if (statusListener != null) statusListener.run();
        });
    }
}
