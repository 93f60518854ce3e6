/*
 * Binding for fragment_search_movie_tv_shows_tab: the search results of one kind (movies or series).
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cc.evderen.cinemana.ui.home_fragment.WideVerticalVideosView;

public class FragmentSearchMovieTvShowsTabBinding extends ViewDataBinding {
    public static final SparseIntArray idToIndexMap;
    /**
     * Bits: 1 is the type, 2 the view model, 4 a full invalidate and 8 changed results. It starts
     * with all bits set.
     */
    public long dirtyFlags = -1;
    public final WideVerticalVideosView resultsView;
    /**
     * Chooses which results the tab lists; it is set through id 40.
     */
    public Integer type;
    public VideoDetailsViewModel viewModel;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.search_results_view, 1);
    }

    public FragmentSearchMovieTvShowsTabBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, idToIndexMap));
    }

    private FragmentSearchMovieTvShowsTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, which observes whichever results LiveData the type picks.
        super(bindingComponent, root, 1);
        this.resultsView = (WideVerticalVideosView) bindings[1];
        ((View) bindings[0]).setTag(null);
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (40 == variableId) {
            // Cast without a check, so a non-Integer value throws ClassCastException. Null is
            // allowed and lists the series results.
            type = (Integer) value;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            requestRebind();
            return true;
        }
        if (38 == variableId) {
            viewModel = (VideoDetailsViewModel) value;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 is handled, and any such change just sets bit 8.
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Type 1 lists the movie results, any other type the series results.
        VideoDetailsViewModel vm = viewModel;
        // Example: type 2 or null picks the series results; with no model the source is null.
        androidx.lifecycle.LiveData<Resource<java.util.List<cc.evderen.cinemana.domain.models.local.VideoModel>>> results =
                vm == null ? null : (type != null && type == 1 ? vm.getMovieResults() : vm.getSeriesResults());
        // Registered on every pass regardless of the bits, so switching type moves the observer to
        // the other LiveData.
        updateLiveDataRegistration(0, results);
        Resource<java.util.List<cc.evderen.cinemana.domain.models.local.VideoModel>> value = results == null ? null : results.getValue();
        // The list is refreshed on every pass; when there is no data, it is given null.
        resultsView.setVideos(value == null ? null : value.getData());
        // Scroll paging is attached only when the type, the model or a full invalidate changed
        // (mask 7), not on a results emission (bit 8), and only when there is a model.
        if ((flags & 7) != 0 && vm != null) {
            SearchPagingKt.pageSearchOnScroll(resultsView, vm, type);
        }
    }
}
