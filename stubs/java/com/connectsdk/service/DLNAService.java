// Stand-in for the Connect SDK (DLNA casting): not served by the registry; only the members this
// app calls. There is no renderer behind it: it keeps the launched media and its play state, and
// answers every command to its listener from that state.
package com.connectsdk.service;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DLNAService extends DeviceService implements MediaPlayer, MediaControl {

    private final List<PlayStateListener> playStateListeners = new CopyOnWriteArrayList<>();
    private MediaInfo media;
    private PlayStateStatus state = PlayStateStatus.Idle;
    // Position of the media in ms when the state last changed, and the clock at that moment.
    private long positionMs;
    private long sinceMs;
    private int refusals;

    public DLNAService() {
        super("DLNA");
    }

    // What the renderer was told to play (a hook of this stand-in: the state a renderer reports), or null.
    public MediaInfo getMedia() {
        return media;
    }

    public MediaPlayer getMediaPlayer() {
        return this;
    }

    // The renderer answers the next launches with an error, as a busy one does (a hook of this stand-in).
    public void refuseLaunches(int count) {
        refusals = count;
    }

    @Override
    public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
        if (refusals > 0) {
            refusals--;
            if (listener != null) listener.onError(new ServiceCommandError(500, "Renderer busy"));
            return;
        }
        media = mediaInfo;
        positionMs = 0;
        sinceMs = System.currentTimeMillis();
        setState(PlayStateStatus.Playing);
        if (listener != null) listener.onSuccess(new MediaLaunchObject(mediaInfo, this));
    }

    @Override
    public void play(ResponseListener<Object> listener) {
        changeState(PlayStateStatus.Playing, listener);
    }

    @Override
    public void pause(ResponseListener<Object> listener) {
        changeState(PlayStateStatus.Paused, listener);
    }

    @Override
    public ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener listener) {
        playStateListeners.add(listener);
        listener.onSuccess(state);
        return () -> playStateListeners.remove(listener);
    }

    @Override
    public void seek(long position, ResponseListener<Object> listener) {
        if (media == null) {
            if (listener != null) listener.onError(new ServiceCommandError(0, "No media loaded"));
            return;
        }
        positionMs = position;
        sinceMs = System.currentTimeMillis();
        if (listener != null) listener.onSuccess(null);
    }

    @Override
    public void getPosition(PositionListener listener) {
        if (media == null) {
            listener.onError(new ServiceCommandError(0, "No media loaded"));
            return;
        }
        listener.onSuccess(currentPosition());
    }

    private long currentPosition() {
        return state == PlayStateStatus.Playing ? positionMs + System.currentTimeMillis() - sinceMs : positionMs;
    }

    @Override
    public void disconnect() {
        media = null;
        setState(PlayStateStatus.Idle);
        playStateListeners.clear();
    }

    private void changeState(PlayStateStatus newState, ResponseListener<Object> listener) {
        if (media == null) {
            if (listener != null) listener.onError(new ServiceCommandError(0, "No media loaded"));
            return;
        }
        setState(newState);
        if (listener != null) listener.onSuccess(null);
    }

    private void setState(PlayStateStatus newState) {
        if (state == newState) return;
        positionMs = currentPosition();
        sinceMs = System.currentTimeMillis();
        state = newState;
        for (PlayStateListener l : playStateListeners) l.onSuccess(newState);
    }
}
