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
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (WideVerticalVideosView) bindings[3], (ConstraintLayout) bindings[4], (WideVerticalVideosView) bindings[6], (MaterialButton) bindings[2], (MaterialButton) bindings[5]);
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
        if (38 == variableId) {
            viewModel = (FilterNavigator) value;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            requestRebind();
            return true;
        }
        if (39 == variableId) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
