/*
 * Binding for fragment_show_more: toolbar and the full list of a home row.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentShowMoreBinding extends ViewDataBinding {
    /**
     * Maps the toolbar and recycler ids to slots 1 and 2 of the array that mapBindings fills; slot
     * 0 is the root.
     */
    public static final SparseIntArray idToIndexMap;
    /**
     * All bits are set at start, so the binding reads as pending even before invalidateAll narrows
     * the flags to 1.
     */
    public long dirtyFlags = -1;
    public final Toolbar showMoreToolbar;
    public final RecyclerView showMoreRecycler;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.show_more_toolbar, 1);
        idToIndexMap.put(cc.evderen.cinemana.R.id.show_more_recycler, 2);
    }

    public FragmentShowMoreBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: root, toolbar and recycler. The private constructor receives the filled
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, idToIndexMap));
    }

    private FragmentShowMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.showMoreToolbar = (Toolbar) bindings[1];
        this.showMoreRecycler = (RecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // The root carries this binding under the dataBinding tag, from which it can be looked up
        // again.
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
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
        // Synchronized on the binding, as every flag access here is, so a read does not race with
        // the reset in executeBindings.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Takes no variables; every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags and binds nothing; the toolbar and list take no bound values.
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
