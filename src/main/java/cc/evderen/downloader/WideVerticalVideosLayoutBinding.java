/*
 * Binding for wide_vertical_videos_layout, merged into WideVerticalVideosView: the list title and
 * the vertical list of wide video cards.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class WideVerticalVideosLayoutBinding extends ViewDataBinding {
    public static final SparseIntArray idToIndexMap;
    public long dirtyFlags = -1;
    public final TextView wideVideosTitle;
    public final RecyclerView wideVideosRecycler;

    static {
        idToIndexMap = new SparseIntArray();
        // Only the recycler is mapped by id; the title is taken from slot 0.
        idToIndexMap.put(cc.evderen.cinemana.R.id.wide_videos_recycler, 1);
    }

    /**
     * The layout is merged, so it has several top-level views; the first becomes the binding's
     * root.
     */
    public WideVerticalVideosLayoutBinding(DataBindingComponent bindingComponent, View[] root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, idToIndexMap));
    }

    private WideVerticalVideosLayoutBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], 0);
        this.wideVideosTitle = (TextView) bindings[0];
        this.wideVideosRecycler = (RecyclerView) bindings[1];
        // Tags each top-level view with this binding, not just the first.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // There are no variables, so a rebind has nothing to write and only clears this flag.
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
        // No variables: every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing outside marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Taking and clearing the flags under the lock ends the pending state, so
            // hasPendingBindings turns false.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
