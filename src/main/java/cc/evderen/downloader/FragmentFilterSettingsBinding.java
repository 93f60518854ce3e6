package cc.evderen.downloader;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binding of the fragment_filter_settings layout (content-filter settings: two switches): the views its screen reads, no variables.
 */
public class FragmentFilterSettingsBinding extends ViewDataBinding {
    public final SwitchMaterial firstSwitch;
    public final SwitchMaterial secondSwitch;

    public FragmentFilterSettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        firstSwitch = (SwitchMaterial) bindings[1];
        firstSwitch.setTag(null);
        secondSwitch = (SwitchMaterial) bindings[2];
        secondSwitch.setTag(null);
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
