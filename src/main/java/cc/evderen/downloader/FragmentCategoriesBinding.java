/*
 * Binding for fragment_categories: the list of categories.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentCategoriesBinding extends ViewDataBinding {
    /**
     * Maps a view id to its slot in the array that mapBindings fills: categories_list goes to slot
     * 1, while slot 0 is the root.
     */
    public static final SparseIntArray idToIndexMap;
    /**
     * Bit 1 is the only flag used. It is -1 until the constructor's invalidateAll sets it to 1,
     * and executeBindings resets it to 0, which is when hasPendingBindings turns false.
     */
    public long dirtyFlags = -1;
    public final RecyclerView categoriesList;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.categories_list, 1);
    }

    public FragmentCategoriesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, idToIndexMap));
    }

    private FragmentCategoriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields: nothing in this binding fills the list.
        super(bindingComponent, root, 0);
        this.categoriesList = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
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
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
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
            // The flags are read and cleared under the lock, so a concurrent invalidateAll is not
            // lost. No view depends on them, so the pass only ends the pending state.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
