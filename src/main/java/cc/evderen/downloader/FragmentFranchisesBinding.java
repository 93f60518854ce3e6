/*
 * Binding for fragment_franchises: toolbar and the list of all franchises.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentFranchisesBinding extends ViewDataBinding {
    /**
     * Maps the toolbar and recycler ids to their slots in the array that mapBindings fills; slot 0
     * is the root.
     */
    public static final SparseIntArray idToIndexMap;
    /**
     * Starts with every bit set, so the binding counts as pending before the constructor's
     * invalidateAll narrows it to bit 1.
     */
    public long dirtyFlags = -1;
    public final Toolbar franchisesToolbar;
    public final RecyclerView franchisesRecycler;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.franchises_toolbar, 1);
        idToIndexMap.put(cc.evderen.cinemana.R.id.franchises_recycler, 2);
    }

    public FragmentFranchisesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, idToIndexMap));
    }

    private FragmentFranchisesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.franchisesToolbar = (Toolbar) bindings[1];
        this.franchisesRecycler = (RecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding under the dataBinding id, so the binding can later be
        // found from the view.
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag reads and writes are synchronized on the binding, so a set from one thread and the
        // reset in executeBindings are not interleaved.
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
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags; no view here takes a bound value.
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
