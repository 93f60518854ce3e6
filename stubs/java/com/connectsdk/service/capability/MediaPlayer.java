// Stand-in for the Connect SDK (DLNA casting): not served by the registry; only the members this
// app calls. Starts a media item on a device.
package com.connectsdk.service.capability;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;

public interface MediaPlayer {

    String Play_Video = "MediaPlayer.Play.Video";

    interface LaunchListener extends ResponseListener<Object> {
    }

    // What a successful playMedia hands to its LaunchListener: the media and the control for it.
    class MediaLaunchObject {
        public final MediaInfo mediaInfo;
        public final MediaControl mediaControl;

        public MediaLaunchObject(MediaInfo mediaInfo, MediaControl mediaControl) {
            this.mediaInfo = mediaInfo;
            this.mediaControl = mediaControl;
        }
    }

    void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener);
}
