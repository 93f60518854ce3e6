/*
 * Exposes the comment edit dialog's text field and its two buttons, with no variables or bindings
 * to run. The constructor maps the layout's views, keeps slots 1 to 3 as fields and clears their
 * tags. setVariable returns false for every id.
 */
package cc.evderen.downloader;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of the dialog_comment_update_layout layout (edit a comment): the text field and the update and cancel buttons.
 */
public class DialogCommentUpdateLayoutBinding extends ViewDataBinding {
    public final TextInputLayout commentText;
    public final MaterialButton updateButton;
    public final MaterialButton cancelButton;

    public DialogCommentUpdateLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots are mapped with no id map, so slots 1 to 3 come from the layout's binding
        // tags. Slot 0 is the root, which is not kept as a field.
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, null);
        commentText = (TextInputLayout) bindings[1];
        commentText.setTag(null);
        updateButton = (MaterialButton) bindings[2];
        updateButton.setTag(null);
        cancelButton = (MaterialButton) bindings[3];
        cancelButton.setTag(null);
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
