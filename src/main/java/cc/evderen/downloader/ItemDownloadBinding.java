/*
 * Wraps one download row's inflated views and hands the title text and state button to callers as
 * public fields. It binds no data, so every variable id is refused and a rebind has nothing to
 * run.
 */
package cc.evderen.downloader;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the item_download layout (one downloaded video row: its title and its download's
 * state): no variables.
 */
public class ItemDownloadBinding extends ViewDataBinding {
    public final android.widget.TextView titleText;
    public final cc.evderen.downloader.views.DownloadButton stateButton;

    public ItemDownloadBinding(DataBindingComponent bindingComponent, View root) {
        // No id map is given, so slots 1 and 2 can be filled only from views tagged for binding in
        // the layout, with the root at slot 0. If either tag is missing, that slot stays null and
        // the setTag call below fails.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemDownloadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.stateButton = (cc.evderen.downloader.views.DownloadButton) bindings[2];
        this.stateButton.setTag(null);
        // The plain root tag is cleared first, and setRootTag then stores this binding on the
        // root.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /**
     * Kept empty because callers write to titleText and stateButton directly.
     */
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
