/*
 * Binding for franchises_view, merged into FranchisesView: title, franchises list and see-more button.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import cc.evderen.cinemana.ui.home_fragment.FranchisesRecyclerView;
import com.google.android.material.button.MaterialButton;

public class FranchisesViewBinding extends FranchisesFragmentBinding {
    /**
     * Gives the see-more button slot 1 and the list slot 2 by view id; the title is read from slot
     * 0.
     */
    public static final SparseIntArray idToIndexMap;
    public long dirtyFlags = -1;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.franchises_see_more, 1);
        idToIndexMap.put(cc.evderen.cinemana.R.id.home_page_franchises_view, 2);
    }

    public FranchisesViewBinding(DataBindingComponent bindingComponent, View[] root) {
        // Three slots cover the title, the button and the list; the merge layout's several top
        // views are passed in as the root array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, idToIndexMap));
    }

    private FranchisesViewBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // No observed fields; the first top view stands as the binding's root.
        super(bindingComponent, root[0], 0, (TextView) bindings[0], (FranchisesRecyclerView) bindings[2], (MaterialButton) bindings[1]);
        // Tags every top view, so the binding can be found from any of them.
        setRootTag(root);
        // Replaces the initial -1 with 1, so the first rebind has a flag to clear.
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
        // There are no variables, so every set is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only takes and clears the flags under the lock, as nothing in this layout is bound to data.
     */
    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
