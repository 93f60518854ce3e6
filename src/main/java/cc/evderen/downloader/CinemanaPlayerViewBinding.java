/*
 * Data-binding class for the player layout. It collects seven views from the root, hands them to
 * the base binding, and records pending work as bits in mDirtyFlags. Setting the navigator sets
 * bit 2 and calls requestRebind(). Later, executeBindings() takes and clears the flags under the lock and pushes the
 * navigator into the player controller. Bit 4 marks the first full rebind.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.evderen.cinemana.player.CinemanaPlayerControllerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;

public class CinemanaPlayerViewBinding extends VideoPlayerBinding2 {
    public static final SparseIntArray VIEW_ID_MAP;
    /**
     * Starts with every bit set, and the constructor's call to invalidateAll() narrows it to 4.
     */
    public long mDirtyFlags = -1L;

    public CinemanaPlayerViewBinding(DataBindingComponent componentRef, View root) {
        // Requests 7 bound views, with ids taken from VIEW_ID_MAP. Slots 0 and 1 are not in the
        // map.
        this(componentRef, root, ViewDataBinding.mapBindings(componentRef, root, 7, null, VIEW_ID_MAP));
    }

    private CinemanaPlayerViewBinding(DataBindingComponent componentRef, View root, Object[] bindings) {
        super(componentRef, root, 0, (TextView) bindings[3], (CinemanaPlayerControllerView) bindings[1], (PlayerView) bindings[2], (LinearLayout) bindings[4], (ConstraintLayout) bindings[0], (SimpleDraweeView) bindings[5], (TextView) bindings[6]);
        // The tags of these two views are cleared, while the root carries this binding under the
        // dataBinding id.
        this.controllerView.setTag(null);
        this.seekText.setTag(null);
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        // Sets flag 4 so that the first executeBindings() pushes the navigator even if none was ever set.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int id, Object obj, int index) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 38 is accepted, but the view model is not stored. Id 16 sets the navigator, and any
        // other id returns false.
        if (38 == variableId) {
            VideoPlayerViewModel viewModel = (VideoPlayerViewModel) variable;
        } else {
            if (16 != variableId) {
                return false;
            }
            setNavigator((PlayerNavigator) variable);
        }
        return true;
    }

    @Override
    public void setViewModel(VideoPlayerViewModel viewModel) {
    }

    @Override
    public void setNavigator(PlayerNavigator navigator) {
        this.navigator = navigator;
        synchronized (this) {
            // The bit is set under the same lock that executeBindings() and hasPendingBindings() use, so a change made during a
            // rebind is not lost.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(16);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PlayerNavigator playerNavigator = this.navigator;
        // Mask 6 covers flag 2 (navigator set) and flag 4 (first rebind). Flags of 4 right after
        // construction therefore push the current navigator, even when it is null.
        if ((dirtyFlags & 6) != 0) {
            this.controllerView.setNavigator(playerNavigator);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any flag set since the last executeBindings() is still pending.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    static {
        // Maps layout ids to binding slots 2 to 6, matching the casts in the private constructor:
        // player view, subtitles text, seek layout, seek image and seek period text.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(cc.evderen.cinemana.R.id.exo_player_view, 2);
        VIEW_ID_MAP.put(cc.evderen.cinemana.R.id.accessibility_subtitles, 3);
        VIEW_ID_MAP.put(cc.evderen.cinemana.R.id.player_seek_animation_layout, 4);
        VIEW_ID_MAP.put(cc.evderen.cinemana.R.id.seek_image, 5);
        VIEW_ID_MAP.put(cc.evderen.cinemana.R.id.seek_period, 6);
    }

}
