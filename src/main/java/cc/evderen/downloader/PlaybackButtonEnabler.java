/*
 * Keeps a view enabled only while the attached player allows it. The player is stored by the base
 * class through attach() and cleared in detach(). The check is rerun on attach, on each progress
 * tick, on state changes and on detach. A pause disables the view directly.
 */
package cc.evderen.downloader;

import android.view.View;

public final class PlaybackButtonEnabler extends PlaybackListenerBase implements Player.PlayerListener {
    public final View view;
    public final Clock clock;

    public PlaybackButtonEnabler(View view, Clock clock) {
        this.view = view;
        this.clock = clock;
        // The view starts disabled, because no player is attached until attach() runs.
        view.setEnabled(false);
    }

    @Override
    public final void onProgress(long position, long duration) {
        this.updateEnabled();
    }

    @Override
    public final void onStateChanged() {
        this.updateEnabled();
    }

    @Override
    public final void onPause() {
        this.view.setEnabled(false);
    }

    @Override
    public final void attach(PlayerEvent event) {
        super.attach(event);
        Player player = this.player;
        if (player != null) {
            // This asks for progress callbacks about every 1000 ms, so the live-edge check in
            // updateEnabled is rerun while playback moves.
            player.addProgressListener(this, 1000L);
        }

        this.updateEnabled();
    }

    @Override
    public final void detach() {
        Player player = this.player;
        if (player != null) {
            player.removeProgressListener(this);
        }

        // The player is cleared before updateEnabled runs, so the null branch there keeps the view
        // disabled.
        this.view.setEnabled(false);
        this.player = null;
        this.updateEnabled();
    }

    // Enabled while a session runs without an ad; live streams must also be seekable and not past the end.
    public final void updateEnabled() {
        Player player = this.player;
        boolean enabled = true;
        if (player != null && player.hasSession() && !player.isPlayingAd()) {
            if (player.isLiveStream()) {
                if (player.isLiveSeekable()) {
                    Clock clock = this.clock;
                    long offset = clock.getOffset();
                    // The offset is added before the end check. For example, position 90 with
                    // offset 15 tests 105, which disables the view if 105 counts as past the end.
                    if (clock.isPastEnd(clock.getPosition() + offset)) {
                        enabled = false;
                    }
                } else {
                    enabled = false;
                }
            }
        } else {
            enabled = false;
        }

        this.view.setEnabled(enabled);
    }
}
