// Stand-in for the Cast framework's RemoteMediaClient (play-services-cast-framework, see CastContext's
// stand-in); only the members this app calls. Sends load/play/pause to the session's Cast device and
// tells its callbacks when the device reports a new status.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Forwards load, play and pause to the Device it was built with, first telling each callback that
 * a request is being sent; the device's status reports come back through onStatus, which tells the
 * callbacks of them.
 */
public class RemoteMediaClient {

    /** What a Cast device does for the client: it reports each status change to the given listener. */
    public interface Device {
        void load(MediaInfo media, boolean autoplay, long positionMs, Runnable statusListener);

        void play();

        void pause();

        MediaInfo getMediaInfo();

        int getPlayerState();
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }

        public void onMetadataUpdated() {
        }

        public void onQueueStatusUpdated() {
        }

        public void onPreloadStatusUpdated() {
        }

        public void onSendingRemoteMediaRequest() {
        }

        public void onAdBreakStatusUpdated() {
        }
    }

    private final Device device;
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private MediaInfo reportedMedia;

    public RemoteMediaClient(Device device) {
        this.device = device;
    }

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * In this stub load, play and pause return nothing, unlike the Cast framework, where each
     * returns a PendingResult for the request.
     */
    public void load(MediaLoadRequestData request) {
        for (Callback c : callbacks) c.onSendingRemoteMediaRequest();
        Boolean autoplay = request.getAutoplay();
        device.load(request.getMediaInfo(), autoplay == null || autoplay, Math.max(0, request.getCurrentTime()), this::onStatus);
    }

    public void play() {
        for (Callback c : callbacks) c.onSendingRemoteMediaRequest();
        device.play();
    }

    public void pause() {
        for (Callback c : callbacks) c.onSendingRemoteMediaRequest();
        device.pause();
    }

    public void togglePlayback() {
        if (isPlaying()) pause(); else play();
    }

    public MediaInfo getMediaInfo() {
        return device.getMediaInfo();
    }

    public int getPlayerState() {
        return device.getPlayerState();
    }

    public boolean isPlaying() {
        return getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public boolean isPaused() {
        return getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED;
    }

    private void onStatus() {
        MediaInfo media = device.getMediaInfo();
        boolean newMedia = media != reportedMedia;
        reportedMedia = media;
        for (Callback c : callbacks) {
            c.onStatusUpdated();
            if (newMedia) c.onMetadataUpdated();
        }
    }
}
