/*
 * Binding for fragment_search_all_tab: the movie results and the series results of a search, each
 * under a header with its see-all button.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import cc.evderen.cinemana.ui.home_fragment.WideVerticalVideosView;
import com.google.android.material.button.MaterialButton;

public class FragmentSearchAllTabBinding extends WideVideosBinding {
    public static final SparseIntArray idToIndexMap;
    /**
     * Bits: 1 is the navigator, 2 the view model, 4 a full invalidate, 8 changed movie results and
     * 16 changed series results. It starts with every bit set, so the first pass fills both lists.
     */
    public long dirtyFlags = -1;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.search_movies_header, 1);
        idToIndexMap.put(cc.evderen.cinemana.R.id.search_movies_button, 2);
        idToIndexMap.put(cc.evderen.cinemana.R.id.search_movies_list, 3);
        idToIndexMap.put(cc.evderen.cinemana.R.id.search_series_header, 4);
        idToIndexMap.put(cc.evderen.cinemana.R.id.search_series_button, 5);
        idToIndexMap.put(cc.evderen.cinemana.R.id.search_series_list, 6);
    }

    public FragmentSearchAllTabBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, idToIndexMap));
    }

    private FragmentSearchAllTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The six mapped views are passed to the parent in its order: movies header, movies list,
        // series header, series list, then the movies and series buttons. Two local fields back
        // the two LiveData observers.
        super(bindingComponent, root, 2, (ConstraintLayout) bindings[1], (WideVerticalVideosView) bindings[3], (ConstraintLayout) bindings[4], (WideVerticalVideosView) bindings[6], (MaterialButton) bindings[2], (MaterialButton) bindings[5]);
        ((View) bindings[0]).setTag(null);
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 4, which both masks in executeBindings include, so
            // both lists refresh.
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
        if (16 == variableId) {
            // A value that is not a FilterNavigator clears the field. Its bit 1 is in neither
            // mask, so it refreshes no list.
            viewModel = value instanceof FilterNavigator ? (FilterNavigator) value : null;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            requestRebind();
            return true;
        }
        if (38 == variableId) {
            // Cast without a check, so an object of another type throws ClassCastException.
            videoDetailsViewModel = (VideoDetailsViewModel) value;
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
        // Only field id 0 is handled; a change reported for any other id is ignored.
        if (fieldId != 0) return false;
        synchronized (this) {
            // Local field 0 is the movie results and local field 1 the series results, as
            // registered in executeBindings.
            this.dirtyFlags |= localFieldId == 0 ? 8 : 16;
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
        // The movie results (field 0) fill the first list, the series results (field 1) the second.
        VideoDetailsViewModel vm = videoDetailsViewModel;
        // 14 is bits 2, 4 and 8. Example: a movie emission sets 8, so 8 & 14 passes while 8 & 22
        // is 0 and the series list is skipped.
        if ((flags & 14) != 0) {
            androidx.lifecycle.LiveData<Resource<java.util.List<cc.evderen.cinemana.domain.models.local.VideoModel>>> movies = vm == null ? null : vm.getMovieResults();
            // Registering null when there is no model drops the old observer, and the list is
            // given null.
            updateLiveDataRegistration(0, movies);
            Resource<java.util.List<cc.evderen.cinemana.domain.models.local.VideoModel>> value = movies == null ? null : movies.getValue();
            firstList.setVideos(value == null ? null : value.getData());
        }
        // 22 is bits 2, 4 and 16: a new model, a full invalidate or a series emission.
        if ((flags & 22) != 0) {
            androidx.lifecycle.LiveData<Resource<java.util.List<cc.evderen.cinemana.domain.models.local.VideoModel>>> series = vm == null ? null : vm.getSeriesResults();
            updateLiveDataRegistration(1, series);
            Resource<java.util.List<cc.evderen.cinemana.domain.models.local.VideoModel>> value = series == null ? null : series.getValue();
            secondList.setVideos(value == null ? null : value.getData());
        }
    }
}
