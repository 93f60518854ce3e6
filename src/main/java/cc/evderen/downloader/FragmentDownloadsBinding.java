/*
 * Attaches data binding to the downloads tab's root view and nothing else: no views are looked up,
 * no variables are accepted, and each scheduled pass in executeBindings is empty.
 */
package cc.evderen.downloader;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the fragment_downloads layout (downloads tab: the root only): no variables.
 */
public class FragmentDownloadsBinding extends ViewDataBinding {

    public FragmentDownloadsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // False for every id, so binding a variable to this layout has no effect.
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
