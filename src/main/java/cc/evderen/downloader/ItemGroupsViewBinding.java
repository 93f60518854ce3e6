/*
 * Binding for item_groups_view: the home list of video groups.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cc.evderen.cinemana.ui.home_fragment.GroupsView;

public class ItemGroupsViewBinding extends ViewDataBinding {
    public static final SparseIntArray idToIndexMap;
    public long dirtyFlags = -1;
    /**
     * GroupsView is exposed for callers to fill; the binding itself never writes to it.
     */
    public final GroupsView view;

    static {
        // Only home_groups_view is mapped, to slot 1. Together with the root, that is two slots.
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.home_groups_view, 1);
    }

    public ItemGroupsViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, idToIndexMap));
    }

    private ItemGroupsViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.view = (GroupsView) bindings[1];
        ((View) bindings[0]).setTag(null);
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 1 makes the binding report pending work. The scheduled pass only clears
            // it.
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
        // No variables exist for this layout, so every id is refused.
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
            // The pass consists only of clearing the flags. Afterwards hasPendingBindings returns
            // false.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
