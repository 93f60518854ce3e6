/*
 * Ties the filter page's radio group and two switches to a settings view model in both directions.
 * executeBindings writes the model's parental level and switch states into the views while a guard
 * flag is raised. onCheckedChanged turns a user's pick back into a level string for the model. The
 * guard keeps the group's own check() call from being reported as a new selection. setVariable
 * stores the listener and the model, and only a new model triggers a rebind.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.RadioGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binding of the fragment_filter_settings layout (content filter): the two switches the page listens to, and
 * the parental levels, checked from the view model (variable 38) and sent back to it when the user checks one;
 * a cleared choice goes to the listener (variable 16).
 */
public class FragmentFilterSettingsBinding extends ViewDataBinding implements RadioGroup.OnCheckedChangeListener {
    public final SwitchMaterial firstSwitch;
    public final SwitchMaterial secondSwitch;
    public final RadioGroup parentalLevels;
    private FilterSettingsCallbacks listener;
    private FilterSettingsViewModel viewModel;
    /** Whether a value changed since the last bindings ran. */
    private boolean dirty;
    /**
     * This is true only while executeBindings writes into the views, so checked-change callbacks
     * caused by that write are ignored.
     */
    private boolean binding;

    /** The radio buttons' ids, in level order ("0" no filter .. "3"). */
    private static final int[] LEVEL_IDS = {
            cc.evderen.cinemana.R.id.parental_level_0, cc.evderen.cinemana.R.id.parental_level_1,
            cc.evderen.cinemana.R.id.parental_level_2, cc.evderen.cinemana.R.id.parental_level_3};

    public FragmentFilterSettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, null);
        firstSwitch = (SwitchMaterial) bindings[1];
        firstSwitch.setTag(null);
        secondSwitch = (SwitchMaterial) bindings[2];
        secondSwitch.setTag(null);
        parentalLevels = (RadioGroup) bindings[3];
        parentalLevels.setTag(null);
        root.setTag(null);
        setRootTag(root);
        parentalLevels.setOnCheckedChangeListener(this);
        invalidateAll();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (binding) {
            return;
        }
        // The matching index is the level: checking the button at LEVEL_IDS[2] sends "2". With no
        // model the pick is dropped.
        for (int level = 0; level < LEVEL_IDS.length; level++) {
            if (LEVEL_IDS[level] == checkedId && viewModel != null) {
                viewModel.selectParentalLevel(String.valueOf(level));
                return;
            }
        }
        // RadioGroup reports -1 when its check is cleared, and only then is the listener told.
        if (checkedId == -1 && listener != null) {
            listener.onSelectionCleared();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 16) {
            // A value of any other type clears the listener. No rebind is needed, since the
            // listener is read only on user input.
            listener = value instanceof FilterSettingsCallbacks ? (FilterSettingsCallbacks) value : null;
            return true;
        }
        if (variableId == 38) {
            viewModel = (FilterSettingsViewModel) value;
            invalidateAll();
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        FilterSettingsViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        binding = true;
        // The level id must be a decimal string from 0 to 3: any other string throws
        // NumberFormatException, and any other number goes out of the array's range.
        parentalLevels.check(LEVEL_IDS[Integer.parseInt(viewModel.parentalLevel().getId())]);
        firstSwitch.setChecked(viewModel.getSettingsStore().isAutoSkipEnabled());
        secondSwitch.setChecked(viewModel.showsContentWithNoSubtitle());
        binding = false;
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
