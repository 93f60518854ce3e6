/*
 * Exposes the player controls layout as a data binding. inflate builds it through DataBindingUtil,
 * and the constructor stores each view it is handed in a final field. The three abstract setters
 * take the activity, the controller view and the view model that the layout's expressions read. A
 * concrete subclass supplies those setters and the binding work.
 */
package cc.evderen.downloader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cc.evderen.cinemana.R;
import cc.evderen.cinemana.player.CinemanaPlayerControllerView;
import cc.evderen.cinemana.player.VideoPlayerActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/**
 * Data binding for the player controls layout (cinemana_playback_control_view).
 */
public abstract class ControllerBinding extends ViewDataBinding {

    public final ConstraintLayout controllerRootLayout;

    public final View controllerOverlayView;

    public final LinearLayout playerRootControlsLayout;

    public final TextView playerSeasonAndEpisode;

    public final TextView seasonEpisodeText;

    public final SeekBar playerPlaybackSeekBar;

    public final View playerEpisodes;

    public final MaterialButton skipIntro;

    public final ChipGroup seasonsChipGroup;

    public final RecyclerView innerEpisodesRecycler;

    public final RecyclerView episodesRecyclerView;

    /**
     * The layout's three variables, which the abstract setters below are declared to take; they
     * stay null until a subclass assigns them.
     */
    public VideoPlayerActivity activity;

    public CinemanaPlayerControllerView controller;

    public VideoPlayerViewModel viewModel;

    public ControllerBinding(Object component, View root, int localFieldCount,
            ConstraintLayout controllerRootLayout, View controllerOverlayView,
            LinearLayout playerRootControlsLayout, TextView playerSeasonAndEpisode,
            TextView seasonEpisodeText, SeekBar playerPlaybackSeekBar, View playerEpisodes,
            MaterialButton skipIntro, ChipGroup seasonsChipGroup,
            RecyclerView innerEpisodesRecycler, RecyclerView episodesRecyclerView) {
        // The base constructor gets the component, the root and the count of observed fields. Each
        // view field is then assigned here once and never changes.
        super(component, root, localFieldCount);
        this.controllerRootLayout = controllerRootLayout;
        this.controllerOverlayView = controllerOverlayView;
        this.playerRootControlsLayout = playerRootControlsLayout;
        this.playerSeasonAndEpisode = playerSeasonAndEpisode;
        this.seasonEpisodeText = seasonEpisodeText;
        this.playerPlaybackSeekBar = playerPlaybackSeekBar;
        this.playerEpisodes = playerEpisodes;
        this.skipIntro = skipIntro;
        this.seasonsChipGroup = seasonsChipGroup;
        this.innerEpisodesRecycler = innerEpisodesRecycler;
        this.episodesRecyclerView = episodesRecyclerView;
    }

    public abstract void setActivity(VideoPlayerActivity activity);

    public abstract void setController(CinemanaPlayerControllerView controller);

    public abstract void setViewModel(VideoPlayerViewModel viewModel);

    /**
     * Inflates cinemana_playback_control_view and returns its binding. With attachToParent false
     * the root is not added to parent, which then only supplies layout parameters. Returning it as
     * ControllerBinding relies on that layout's binding being this class or a subclass.
     */
    public static ControllerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.cinemana_playback_control_view, parent, attachToParent);
    }
}
