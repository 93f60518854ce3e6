/*
 * Deprecated callback interface for video size, first rendered frame, surface size and track
 * changes; onVideoSizeChanged is deprecated on its own as well.
 */
package cc.evderen.downloader;

@Deprecated
public interface LegacyVideoListener {
    @Deprecated
    void onVideoSizeChanged(int i, int i2, int i3, float f);

    void onRenderedFirstFrame();

    void onSurfaceSizeChanged(int i, int i2);

    void onTracksChanged(VideoTrackInfo videoTrackInfo);
}
