/*
 * Gives the download collections screen its RecyclerView from the layout, found through
 * mapBindings. The binding holds no variables or observed fields, so nothing here fills the list.
 */
package cc.evderen.downloader;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the fragment_download_collections layout (list of download collections): no variables.
 */
public class FragmentDownloadCollectionsBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView collectionsList;

    public FragmentDownloadCollectionsBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: index 0 for the root and index 1 for the list. With no id map, the list is
        // found by its binding tag, which the constructor then clears.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private FragmentDownloadCollectionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.collectionsList = (androidx.recyclerview.widget.RecyclerView) bindings[1];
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
