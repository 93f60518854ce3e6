// Stand-in for the Connect SDK (DLNA casting): not served by the registry; only the members this
// app calls. Play/pause of the media on a device and its play state.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;

public interface MediaControl {

    enum PlayStateStatus { Unknown, Idle, Playing, Paused, Finished }

    interface PlayStateListener extends ResponseListener<PlayStateStatus> {
    }

    void play(ResponseListener<Object> listener);

    void pause(ResponseListener<Object> listener);

    ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener listener);

    interface PositionListener extends ResponseListener<Long> {
    }

    void seek(long position, ResponseListener<Object> listener);

    void getPosition(PositionListener listener);
}
