/*
 * Abstract base of the player layout's binding. The subclass passes each view of the layout into
 * the constructor, which keeps them as final fields that callers reach directly. setNavigator and
 * setViewModel are left to the subclass, and B hands a lifecycle owner to the base binding.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cc.evderen.cinemana.player.CinemanaPlayerControllerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Data binding for the player view layout (cinemana_player_view).
 */
public abstract class VideoPlayerBinding2 extends ViewDataBinding {

    public final TextView accessibilitySubtitles;

    public final CinemanaPlayerControllerView controllerView;

    public final PlayerView playerView;

    public final LinearLayout seekIndicator;

    public final ConstraintLayout playerRootLayout;

    public final SimpleDraweeView seekIcon;

    public final TextView seekText;

    /**
     * Not final, and this class never assigns it, so it stays null unless set from outside.
     */
    public PlayerNavigator navigator;

    public VideoPlayerBinding2(Object component, View root, int localFieldCount,
            TextView accessibilitySubtitles, CinemanaPlayerControllerView controllerView,
            PlayerView playerView, LinearLayout seekIndicator, ConstraintLayout playerRootLayout,
            SimpleDraweeView seekIcon, TextView seekText) {
        // localFieldCount tells the base binding how many observable fields it tracks.
        super(component, root, localFieldCount);
        this.accessibilitySubtitles = accessibilitySubtitles;
        this.controllerView = controllerView;
        this.playerView = playerView;
        this.seekIndicator = seekIndicator;
        this.playerRootLayout = playerRootLayout;
        this.seekIcon = seekIcon;
        this.seekText = seekText;
    }

    /** Binds the layout to the owner's lifecycle (the player activity). */
    public void B(LifecycleOwner owner) {
        // With an owner set, LiveData read by the layout's expressions updates the views only
        // while that owner is active.
        setLifecycleOwner(owner);
    }

    public abstract void setNavigator(PlayerNavigator navigator);

    public abstract void setViewModel(VideoPlayerViewModel viewModel);
}
