/*
 * Exposes the two RecyclerViews of the download items layout, one for downloaded videos and one
 * for collections. It has no variables or observed fields, so nothing here fills either list.
 */
package cc.evderen.downloader;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the fragment_download_items layout (the download collections above the list of
 * downloaded videos): no variables.
 */
public class FragmentDownloadItemsBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView itemsList;
    public final androidx.recyclerview.widget.RecyclerView collectionsList;

    public FragmentDownloadItemsBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, itemsList at 1 and collectionsList at 2. The order follows
        // the layout's binding tags, so swapping the indices would hand each field the other list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private FragmentDownloadItemsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.itemsList = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.itemsList.setTag(null);
        this.collectionsList = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.collectionsList.setTag(null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
