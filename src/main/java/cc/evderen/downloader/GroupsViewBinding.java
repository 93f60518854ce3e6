/*
 * Binding for groups_view, merged into GroupsView: the groups list and its see-all button.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;

public class GroupsViewBinding extends ViewDataBinding {
    /**
     * Gives the see-more button slot 1 by its id; the groups list is read from slot 0.
     */
    public static final SparseIntArray idToIndexMap;
    public long dirtyFlags = -1;
    public final RecyclerView homePageGroupsRecycler;
    public final MaterialButton seeMore;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.see_more, 1);
    }

    public GroupsViewBinding(DataBindingComponent bindingComponent, View[] root) {
        // Two slots, one per bound view; the merge layout's top views come in as the root array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, idToIndexMap));
    }

    private GroupsViewBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // No observed fields; the first top view stands as the binding's root.
        super(bindingComponent, root[0], 0);
        this.homePageGroupsRecycler = (RecyclerView) bindings[0];
        this.seeMore = (MaterialButton) bindings[1];
        // Tags each top view, so the binding can be looked up from any of them.
        setRootTag(root);
        // Sets the flag to 1 (from the initial -1) and asks for the first rebind.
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
        // There are no variables, so each set is refused and the caller learns that it was not
        // taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags under the lock and binds nothing, as no view here depends on
     * data.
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
