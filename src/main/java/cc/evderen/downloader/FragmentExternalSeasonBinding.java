/*
 * Holds the three views of a season sheet and, on each rebind, pushes the current value of the
 * view model's season episodes into the list's adapter. setVariable stores the model and schedules
 * a rebind. executeBindings then clears the dirty flag and submits the list, and
 * hasPendingBindings reports true until it has run.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the fragment_external_season layout (a season's episodes in a sheet): the root, the season title and the episode list,
 * which shows the view model's (38) episodes through its adapter.
 */
public class FragmentExternalSeasonBinding extends ViewDataBinding {
    public final ConstraintLayout rootConstraint;
    public final TextView seasonTitle;
    public final RecyclerView episodeList;

    public FragmentExternalSeasonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are three slots: slot 0 is the root, and slots 1 and 2 are the title and the list,
        // as tagged in the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        seasonTitle = (TextView) bindings[1];
        seasonTitle.setTag(null);
        episodeList = (RecyclerView) bindings[2];
        episodeList.setTag(null);
        rootConstraint = (ConstraintLayout) bindings[0];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private ExternalSeasonViewModel viewModel;
    private boolean dirty = true;

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only id 38 is accepted, and the value is cast without a check, so an object of another
        // type throws ClassCastException.
        if (38 != variableId) {
            return false;
        }
        viewModel = (ExternalSeasonViewModel) value;
        dirty = true;
        requestRebind();
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        dirty = false;
        // The list is left as it is when there is no model, no episodes value yet, or an adapter
        // of another type. The LiveData is read here but never observed, so a later value shows
        // only after another rebind.
        if (viewModel != null && viewModel.getSeasonEpisodes().getValue() != null && episodeList.getAdapter() instanceof BindingListAdapter) {
            ((BindingListAdapter<Object, ?>) episodeList.getAdapter()).submitList((java.util.List<Object>) (java.util.List<?>) viewModel.getSeasonEpisodes().getValue());
        }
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
