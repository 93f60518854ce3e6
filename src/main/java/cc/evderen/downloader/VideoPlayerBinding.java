/*
 * Binds the player screen: the root layout, player view, play button and a progress bar come from
 * the layout, and a PlayerNavigator set through setVariable is pushed into the player view.
 * mDirtyFlags is shared under the object lock, with bit 2 for a new navigator and bit 4 for a full
 * rebind from invalidateAll. On a full rebind the play button gets the retry text and a click
 * listener whose clicks reach onItemClick, which calls the navigator's onDismissed.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.evderen.cinemana.player.CinemanaPlayerView;

import com.google.android.material.button.MaterialButton;

public class VideoPlayerBinding extends PlayerBinding implements IndexedClickListener.OnItemClickListener {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Gives the progress bar slot 3 by id; slots 0 to 2 hold the root layout, player view and
        // play button, hence an array of 4.
        sViewsWithIds.put(cc.evderen.cinemana.R.id.player_progress_bar, 3);
    }

    public long mDirtyFlags = -1L;
    public final View.OnClickListener mCallback1;

    public VideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CinemanaPlayerView) bindings[1], (ProgressBar) bindings[3], (MaterialButton) bindings[2], (ConstraintLayout) bindings[0]);
        this.playerView.setTag(null);
        this.playButton.setTag(null);
        this.rootLayout.setTag(null);
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        this.mCallback1 = new IndexedClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 16 stores the navigator and sets bit 2; any id other than 16 and 38 returns false.
        if (38 == variableId) {
            VideoPlayerViewModel playerViewModel = (VideoPlayerViewModel) variable;
        } else {
            if (16 != variableId) {
                return false;
            }

            this.viewModel = (PlayerNavigator) variable;
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            this.notifyPropertyChanged(16);
            this.requestRebind();
        }

        return true;
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
        PlayerNavigator navigator = this.viewModel;
        // The click goes to the navigator current at click time; with none set, it is ignored.
        if (navigator != null) {
            navigator.onDismissed();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        PlayerNavigator navigator = this.viewModel;
        // Mask 6 covers bits 2 and 4, so the navigator, even a null one, reaches playerView
        // whenever it is replaced and on every full rebind.
        if ((6L & dirtyFlags) != 0L) {
            this.playerView.setNavigator(navigator);
        }

        // Bit 4 comes only from invalidateAll, so the retry text and the click listener are set
        // once per full rebind.
        if ((dirtyFlags & 4L) != 0L) {
            MaterialButton button = this.playButton;
            ButtonBindings.setButtonText(button, cc.evderen.cinemana.R.string.retry, button);
            ViewBinders.bindClick(this.playButton, this.mCallback1, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
