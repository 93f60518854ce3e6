/*
 * Binds a comment row with no variables. The constructor takes the six text views from slots 1 to
 * 6 of mapBindings' array, clears each one's tag, records itself on the root and requests a rebind
 * whose pass does nothing. Callers fill and wire the public views themselves, since
 * executeBindings sets nothing.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the item_video_info_comment layout (a row of the comments sheet): author, text, date and the
 * edit/delete/report buttons CommentsAdapter shows.
 */
public class ItemVideoInfoCommentBinding extends ViewDataBinding {
    public final TextView userName;
    public final TextView commentText;
    public final TextView commentDate;
    public final TextView editButton;
    public final TextView deleteButton;
    public final TextView reportButton;

    public ItemVideoInfoCommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has seven slots: the root at 0 and the six text views at 1 to 6, in the order
        // they are assigned below.
        Object[] bindings = mapBindings(bindingComponent, root, 7, null, null);
        userName = (TextView) bindings[1];
        userName.setTag(null);
        commentText = (TextView) bindings[2];
        commentText.setTag(null);
        commentDate = (TextView) bindings[3];
        commentDate.setTag(null);
        editButton = (TextView) bindings[4];
        editButton.setTag(null);
        deleteButton = (TextView) bindings[5];
        deleteButton.setTag(null);
        reportButton = (TextView) bindings[6];
        reportButton.setTag(null);
        // The root's tag is cleared before setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // There are no variables, so every id is refused with false.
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
