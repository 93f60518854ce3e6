/*
 * Binds the comments sheet: the send button reports to the handler set as variable 16. The
 * comments LiveData of the view model set as variable 38 is observed, so each new value reaches
 * the list's CommentsAdapter. A single dirty flag tracks whether the views lag behind: view model
 * and LiveData changes set it and request a rebind, and executeBindings clears it.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import cc.evderen.cinemana.domain.models.local.Comment;
import java.util.List;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of the fragment_comments layout (the comments sheet): the root, the comment list and the new-comment field.
 */
public class FragmentCommentsBinding extends ViewDataBinding {
    public final LinearLayout commentsRoot;
    public final RecyclerView recyclerComment;
    public final TextInputLayout inputComment;
    public final MaterialButton sendComment;

    public FragmentCommentsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, null);
        recyclerComment = (RecyclerView) bindings[1];
        recyclerComment.setTag(null);
        inputComment = (TextInputLayout) bindings[2];
        inputComment.setTag(null);
        sendComment = (MaterialButton) bindings[3];
        sendComment.setTag(null);
        // The listener reads handler at click time, so a handler set after construction works
        // without a rebind, and a click with no handler does nothing.
        sendComment.setOnClickListener(v -> {
            if (handler != null) {
                handler.postComment();
            }
        });
        commentsRoot = (LinearLayout) bindings[0];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** Variable 38: the sheet's view model, whose comments fill the list's CommentsAdapter. */
    public CommentsViewModel viewModel;
    /** Variable 16: the sheet, whose postComment the send button calls. */
    public CommentsView handler;

    public void setViewModel(CommentsViewModel viewModel) {
        this.viewModel = viewModel;
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 16 && (value == null || value instanceof CommentsView)) {
            handler = (CommentsView) value;
            // No rebind is requested, because nothing on screen depends on the handler.
            return true;
        }
        if (variableId == 38 && (value == null || value instanceof CommentsViewModel)) {
            setViewModel((CommentsViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared before reading, so a change that arrives while this pass runs marks the binding
        // dirty again.
        dirty = false;
        // A null view model drops the observer from local field 0, so an old view model's comments
        // stop updating the list.
        MutableLiveData<Resource<List<Comment>>> comments = viewModel != null ? viewModel.getComments() : null;
        updateLiveDataRegistration(0, comments);
        Resource<List<Comment>> resource = comments != null ? comments.getValue() : null;
        // The list changes only if its adapter is already a CommentsAdapter and the Resource
        // carries data. A Resource whose getData() is null leaves the previous list in place.
        if (resource != null && resource.getData() != null && recyclerComment.getAdapter() instanceof CommentsAdapter) {
            ((CommentsAdapter) recyclerComment.getAdapter()).setComments(resource.getData());
        }
    }

    /** Set by a change the views do not show yet; executeBindings clears it. */
    private boolean dirty;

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
        // Local field 0, the comments LiveData, is the only observed field; returning true makes
        // the base class request a rebind.
        dirty |= localFieldId == 0;
        return localFieldId == 0;
    }
}
