/*
 * Holds the views of the player layout, as passed to the constructor, plus a PlayerNavigator
 * variable. The player view reaches the progress bar and the play button through
 * getPlayerProgressBar and getPlayerRetryButton, so the retry button is the same object as
 * playButton.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cc.evderen.cinemana.player.CinemanaPlayerView;

import com.google.android.material.button.MaterialButton;

/**
 * Data binding for the player layout.
 */
public abstract class PlayerBinding extends ViewDataBinding {

    public final CinemanaPlayerView playerView;

    public final ProgressBar progressBar;

    public final MaterialButton playButton;

    public final ConstraintLayout rootLayout;

    /**
     * The constructor never sets this, so it stays null until it is assigned.
     */
    public PlayerNavigator viewModel;

    public PlayerBinding(Object obj, View root, int localFieldCount,
            CinemanaPlayerView playerView,
            ProgressBar progressBar,
            MaterialButton playButton,
            ConstraintLayout rootLayout) {
        super(obj, root, localFieldCount);
        this.playerView = playerView;
        this.progressBar = progressBar;
        this.playButton = playButton;
        this.rootLayout = rootLayout;
    }

    /** The player view reads the spinner and the retry button under these names. */
    public ProgressBar getPlayerProgressBar() {
        return progressBar;
    }

    public MaterialButton getPlayerRetryButton() {
        return playButton;
    }
}
