/*
 * Binds the downloads screen layout, which has no variables and no expressions. It only exposes
 * the toolbar and tags the root so the binding can be found from it. With nothing to rebind, the
 * pending, invalidate and variable calls are fixed answers.
 */
package cc.evderen.downloader;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the activity_downloads layout (downloads screen: toolbar over the navigation host): no variables.
 */
public class ActivityDownloadsBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.Toolbar downloadsToolbar;

    public ActivityDownloadsBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root and slot 1 the toolbar. With no id map, both are found by their
        // binding tags in the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ActivityDownloadsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.downloadsToolbar = (androidx.appcompat.widget.Toolbar) bindings[1];
        // The binding tags are cleared once they have been read, before setRootTag stores this
        // binding on the root.
        this.downloadsToolbar.setTag(null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The layout has no variables, so every id is refused.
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
