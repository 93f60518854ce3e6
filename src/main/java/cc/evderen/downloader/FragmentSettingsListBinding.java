/*
 * Routes taps on the settings menu's two rows to a listener. Each row gets an IndexedClickListener
 * carrying its index, which calls onItemClick back on this binding. That method maps indexes 1 and
 * 2 to the listener's two navigation calls. Nothing is displayed from variables, so rebinding has
 * no work.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the fragment_settings_list layout (settings menu): its rows call the listener variable (16),
 * a SettingsListener: app settings (language), account (content filter).
 */
public class FragmentSettingsListBinding extends ViewDataBinding implements IndexedClickListener.OnItemClickListener {
    public final TextView languageRow;
    public final TextView accountRow;
    private SettingsListener listener;

    public FragmentSettingsListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        languageRow = (TextView) bindings[1];
        languageRow.setTag(null);
        accountRow = (TextView) bindings[2];
        accountRow.setTag(null);
        root.setTag(null);
        setRootTag(root);
        // Indexes 1 and 2 must match the branches in onItemClick.
        languageRow.setOnClickListener(new IndexedClickListener(this, 1));
        accountRow.setOnClickListener(new IndexedClickListener(this, 2));
        invalidateAll();
    }

    @Override
    public void onItemClick(int index, View sender) {
        SettingsListener listener = this.listener;
        // Taps before a listener is set are dropped.
        if (listener == null) {
            return;
        }
        if (index == 1) {
            listener.navigateToLanguage();
        } else if (index == 2) {
            listener.navigateToAccount();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 16) {
            // Cast without a check. No rebind is requested, since the listener is read only at tap
            // time.
            listener = (SettingsListener) value;
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because no view takes a bound value.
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
