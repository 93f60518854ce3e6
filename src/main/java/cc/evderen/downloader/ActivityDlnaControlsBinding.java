/*
 * Binding for activity_dlna_controls: the DLNA remote screen's title, seek bar, play/pause, stop and
 * quality buttons. It binds no variables; the views are looked up by id.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public class ActivityDlnaControlsBinding extends ViewDataBinding {
    public static final SparseIntArray idToIndexMap;
    /**
     * -1 marks everything dirty until the first executeBindings.
     */
    public long dirtyFlags = -1L;
    public final TextView dlnaTitle;
    public final TextView dlnaState;
    public final MaterialButton dlnaPlayPause;
    public final MaterialButton dlnaStop;
    public final MaterialButton dlnaQuality;
    public final SeekBar dlnaSeekBar;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.dlna_title, 1);
        idToIndexMap.put(cc.evderen.cinemana.R.id.dlna_state, 2);
        idToIndexMap.put(cc.evderen.cinemana.R.id.dlna_play_pause, 3);
        idToIndexMap.put(cc.evderen.cinemana.R.id.dlna_stop, 4);
        idToIndexMap.put(cc.evderen.cinemana.R.id.dlna_quality, 5);
        idToIndexMap.put(cc.evderen.cinemana.R.id.dlna_seek_bar, 6);
    }

    public ActivityDlnaControlsBinding(DataBindingComponent bindingComponent, View view) {
        // Slot 0 is the root layout and slots 1 to 6 are the views mapped by id, so 7 slots.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, idToIndexMap));
    }

    private ActivityDlnaControlsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Zero local fields: the binding observes nothing, so onFieldChange always returns false.
        super(bindingComponent, view, 0);
        this.dlnaTitle = (TextView) bindings[1];
        this.dlnaState = (TextView) bindings[2];
        this.dlnaPlayPause = (MaterialButton) bindings[3];
        this.dlnaStop = (MaterialButton) bindings[4];
        this.dlnaQuality = (MaterialButton) bindings[5];
        this.dlnaSeekBar = (SeekBar) bindings[6];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variable is stored; every id is accepted.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all this does: no view depends on a variable, so
            // hasPendingBindings turns false once bindings have run.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks the whole layout dirty; requestRebind then schedules executeBindings.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
