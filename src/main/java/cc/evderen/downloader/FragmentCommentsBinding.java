package cc.evderen.downloader;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of the fragment_comments layout (the comments sheet): the root, the comment list and the new-comment field.
 */
public class FragmentCommentsBinding extends ViewDataBinding {
    public final LinearLayout commentsRoot;
    public final RecyclerView recyclerComment;
    public final TextInputLayout inputComment;

    public FragmentCommentsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        recyclerComment = (RecyclerView) bindings[1];
        recyclerComment.setTag(null);
        inputComment = (TextInputLayout) bindings[2];
        inputComment.setTag(null);
        commentsRoot = (LinearLayout) bindings[0];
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
