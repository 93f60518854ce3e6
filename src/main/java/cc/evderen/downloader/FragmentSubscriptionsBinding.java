/*
 * Exposes the subscriptions list's RecyclerView to its screen with nothing to bind. Two slots
 * (root and list) are mapped, the list is handed to SubscriptionsBinding, and every variable is
 * refused.
 */
package cc.evderen.downloader;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the fragment_subscriptions layout (subscriptions list): the views its screen reads, no variables.
 */
public class FragmentSubscriptionsBinding extends SubscriptionsBinding {
    public FragmentSubscriptionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private FragmentSubscriptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, since nothing is watched; slot 1 is the list.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        recyclerView.setTag(null);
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
        // Nothing is ever pending, as executeBindings has no work.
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
