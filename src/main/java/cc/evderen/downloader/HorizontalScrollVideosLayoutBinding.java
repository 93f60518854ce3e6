/*
 * Binding for horizontal_scroll_videos_layout, merged into HorizontalScrollVideosView: row title,
 * see-more button and the sideways video list.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;

/**
 * Maps the see-more button and list ids to slots 1 and 2 of the array that mapBindings fills; the
 * constructor reads slot 0 as the row title.
 */
public class HorizontalScrollVideosLayoutBinding extends HorizontalVideosBinding {
    public static final SparseIntArray idToIndexMap;
    /**
     * Starts at -1, all bits set, so the binding counts as pending until executeBindings first
     * clears it.
     */
    public long dirtyFlags = -1;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.see_more_button, 1);
        idToIndexMap.put(cc.evderen.cinemana.R.id.videos_recycler, 2);
    }

    public HorizontalScrollVideosLayoutBinding(DataBindingComponent bindingComponent, View[] root) {
        // Three slots, one for each view the superclass constructor takes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, idToIndexMap));
    }

    private HorizontalScrollVideosLayoutBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // The merged layout has several top-level views, and the first serves as this binding's
        // root; a local field count of 0 means no observable fields are watched.
        super(bindingComponent, root[0], 0, (TextView) bindings[0], (MaterialButton) bindings[1], (RecyclerView) bindings[2]);
        // Tags each of the merged top-level views with this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Clearing the flags is all that happens here, since there are no variables to bind;
            // it only turns hasPendingBindings false.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
