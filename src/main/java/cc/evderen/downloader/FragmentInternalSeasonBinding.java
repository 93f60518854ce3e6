/*
 * Binds a season's episode list and a show-more button to three values set through setters.
 * setEpisodes and setShowMore mark the binding dirty and ask for a rebind. executeBindings then
 * shows or hides the button and submits the episodes to the list's adapter. The button's click
 * reads the listener field at the moment of the click.
 */
package cc.evderen.downloader;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import cc.evderen.cinemana.domain.models.local.VideoModel;
import com.google.android.material.button.MaterialButton;
import java.util.List;

/**
 * Binding of the fragment_internal_season layout (one season's episodes on the details page): the episode list and
 * the show-more button; variables: the visible episodes, whether show-more is offered, and the listener the
 * button reports to (onConfirm opens the full episode list).
 */
public class FragmentInternalSeasonBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final MaterialButton showMoreButton;

    public FragmentInternalSeasonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        recyclerView = (RecyclerView) bindings[1];
        recyclerView.setTag(null);
        showMoreButton = (MaterialButton) bindings[2];
        showMoreButton.setTag(null);
        // Reads the listener when clicked, so one set after construction is used; with none, the
        // click does nothing.
        showMoreButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public List<VideoModel> episodes;
    public boolean showMore;
    public ItemClickListener listener;

    /**
     * Stores the list; the adapter sees it at the next rebind, not right away.
     */
    public void setEpisodes(List<VideoModel> episodes) {
        this.episodes = episodes;
        dirty = true;
        requestRebind();
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
        dirty = true;
        requestRebind();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only the listener (16) can be set by id, and it may be null. Episodes and showMore have
        // no id and go through their setters.
        if (variableId == 16 && (value == null || value instanceof ItemClickListener)) {
            setListener((ItemClickListener) value);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // Reapplied on each pass: false hides the button and frees its space.
        showMoreButton.setVisibility(showMore ? View.VISIBLE : View.GONE);
        // A null list or an adapter of another type leaves the list as it was.
        if (episodes != null && recyclerView.getAdapter() instanceof BindingListAdapter) {
            ((BindingListAdapter<VideoModel, ?>) recyclerView.getAdapter()).submitList(episodes);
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
        return false;
    }
}
