/*
 * Data binding of the player's control overlay, filling ControllerBinding's view fields. The
 * constructor resolves the ten id-mapped views and tags the root. setActivity must come before
 * setController, which takes the controller's view model, makes the activity the lifecycle owner
 * and requests a rebind. executeBindings then wires the buttons to the controller and registers
 * three LiveData of the view model. A change to any of them reruns it, refreshing the seek bar's
 * max, its progress and the time text.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cc.evderen.cinemana.player.CinemanaPlayerControllerView;
import cc.evderen.cinemana.player.VideoPlayerActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/**
 * Binding of cinemana_playback_control_view: views found by id; the control buttons call the
 * controller once it is set. The activity and view model are held for the controller's own code.
 */
public class CinemanaPlaybackControlViewBinding extends ControllerBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root
     * layout, so the ids start at 1.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(cc.evderen.cinemana.R.id.controller_overlay_view, 1);
        sViewsWithIds.put(cc.evderen.cinemana.R.id.player_root_controls_layout, 2);
        sViewsWithIds.put(cc.evderen.cinemana.R.id.player_season_and_episode, 3);
        sViewsWithIds.put(cc.evderen.cinemana.R.id.season_episode_text, 4);
        sViewsWithIds.put(cc.evderen.cinemana.R.id.player_playback_seek_bar, 5);
        sViewsWithIds.put(cc.evderen.cinemana.R.id.player_episodes, 6);
        sViewsWithIds.put(cc.evderen.cinemana.R.id.skip_intro, 7);
        sViewsWithIds.put(cc.evderen.cinemana.R.id.seasons_chip_group, 8);
        sViewsWithIds.put(cc.evderen.cinemana.R.id.inner_episodes_recycler, 9);
        sViewsWithIds.put(cc.evderen.cinemana.R.id.player_time, 10);
    }

    /**
     * True until executeBindings runs. setController, invalidateAll and any watched LiveData
     * change set it again, and hasPendingBindings reports it.
     */
    private boolean mDirty = true;

    /** The position and length under the seek bar. */
    private final TextView playerTime;

    public CinemanaPlaybackControlViewBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root at 0 and the ten mapped ids at 1 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private CinemanaPlaybackControlViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The episodes panel has one list; the controller and the player view read it under both names.
        super(bindingComponent, root, 3, (ConstraintLayout) bindings[0], (View) bindings[1],
                (LinearLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[4],
                (SeekBar) bindings[5], (View) bindings[6], (MaterialButton) bindings[7],
                (ChipGroup) bindings[8], (RecyclerView) bindings[9], (RecyclerView) bindings[9]);
        this.playerTime = (TextView) bindings[10];
        this.controllerRootLayout.setTag(null);
        // Tagging the root with this binding lets data binding lookups on the root view return
        // this object.
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setActivity(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setController(CinemanaPlayerControllerView controller) {
        this.controller = controller;
        // The bar and the time follow the player's view model while the activity is started.
        this.viewModel = CinemanaPlayerControllerView.Companion.viewModelOf(controller);
        // Without a lifecycle owner, the LiveData registered in executeBindings are not observed,
        // so the activity must already be set here.
        setLifecycleOwner(activity);
        mDirty = true;
        requestRebind();
    }

    @Override
    public void setViewModel(VideoPlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 38 is the view model, as in the other player bindings.
        if (38 != variableId) {
            return false;
        }
        setViewModel((VideoPlayerViewModel) variable);
        return true;
    }

    @Override
    public void executeBindings() {
        mDirty = false;
        final CinemanaPlayerControllerView c = controller;
        // Until a controller is set nothing is wired, and this return also keeps the view model,
        // which setController assigns, from being read.
        if (c == null) {
            return;
        }
        // Buttons are looked up under the root on every rebind; an id missing from this layout is
        // skipped rather than failing.
        onClick(cc.evderen.cinemana.R.id.play_pause, v -> c.onPlayPauseClick());
        onClick(cc.evderen.cinemana.R.id.player_replay_button, v -> c.onRestart());
        onClick(cc.evderen.cinemana.R.id.rewind, v -> c.onRewind());
        onClick(cc.evderen.cinemana.R.id.fast_forward, v -> c.onFastForward());
        onClick(cc.evderen.cinemana.R.id.previous_episode, v -> c.onPreviousEpisode());
        onClick(cc.evderen.cinemana.R.id.next_episode, v -> c.onNextEpisode());
        onClick(cc.evderen.cinemana.R.id.player_episodes, v -> c.onEpisodesToggle());
        onClick(cc.evderen.cinemana.R.id.settings, v -> c.onSettingsClick());
        onClick(cc.evderen.cinemana.R.id.toggle_orientation, v -> c.onOrientationToggle());
        onClick(cc.evderen.cinemana.R.id.skip_intro, v -> c.onSkipIntro());
        // The bar counts milliseconds: a drag seeks there (the player's progress tracker listens to it).
        updateLiveDataRegistration(0, viewModel.getPositionMs());
        updateLiveDataRegistration(1, viewModel.getCurrentPosition());
        updateLiveDataRegistration(2, viewModel.getCurrentTimeText());
        Long duration = viewModel.getPositionMs().getValue();
        Long position = viewModel.getCurrentPosition().getValue();
        // A null or negative value gives a length of 0 (null or -1 becomes 0, while 5400000 stays
        // 5400000). The same length sets the bar's max and the formatted total.
        long length = duration == null ? 0L : Math.max(0L, duration);
        playerPlaybackSeekBar.setMax((int) length);
        playerPlaybackSeekBar.setProgress(position == null ? 0 : position.intValue());
        playerTime.setText(viewModel.getCurrentTimeText().getValue() + " / " + TimeFormatter.formatTime(length));
    }

    private void onClick(int id, View.OnClickListener listener) {
        View view = getRoot().findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in any of the three registered LiveData marks the binding dirty; returning true
        // makes ViewDataBinding schedule executeBindings again.
        mDirty = true;
        return true;
    }
}
