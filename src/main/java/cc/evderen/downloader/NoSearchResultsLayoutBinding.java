/*
 * Binding for no_search_results_layout: the image and message shown when a search finds nothing.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Each rebind sets only the root's visibility; the image and text views get no bound values.
 */
public class NoSearchResultsLayoutBinding extends ViewDataBinding {
    public static final SparseIntArray idToIndexMap;
    /**
     * Bits: 1 when the view model is set, 2 when the mode is set, 4 for a full invalidation, and 8
     * shifted left by a live-data field's index for that field's changes (field 0 gives 8, 1 gives
     * 16, 2 gives 32). All bits start set until the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1;
    public final ImageView noResultsImage;
    public final TextView noResultsText;
    public AdvancedSearchFilterViewModel viewModel;
    public Integer mode;

    static {
        idToIndexMap = new SparseIntArray();
        // Index 0 of the bindings array is the root view, so the two named views take indexes 1
        // and 2 of the 3 slots that mapBindings fills.
        idToIndexMap.put(cc.evderen.cinemana.R.id.no_results_image, 1);
        idToIndexMap.put(cc.evderen.cinemana.R.id.no_results_text, 2);
    }

    public NoSearchResultsLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, idToIndexMap));
    }

    private NoSearchResultsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3);
        this.noResultsImage = (ImageView) bindings[1];
        this.noResultsText = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // Tagging the root with this binding lets the data binding library find it again from the
        // view. invalidateAll then queues the first rebind.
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
        // 38 is the id that setViewModel passes and 21 is the id that setMode passes; any other id
        // is refused with false.
        if (38 == variableId) {
            viewModel = (AdvancedSearchFilterViewModel) value;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            requestRebind();
            return true;
        }
        if (21 == variableId) {
            mode = (Integer) value;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            requestRebind();
            return true;
        }
        return false;
    }

    public void setViewModel(AdvancedSearchFilterViewModel viewModel) {
        setVariable(38, viewModel);
    }

    public void setMode(Integer mode) {
        setVariable(21, mode);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only changes reported with fieldId 0 count. Returning true makes the base class schedule
        // a rebind.
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 8L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Flags are read and cleared under the same lock the setters use, so a change that
            // arrives during the rebind sets a fresh bit for the next one.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Shown while a non-blank query found neither movies (field 0) nor series (field 1).
        AdvancedSearchFilterViewModel vm = viewModel;
        androidx.lifecycle.LiveData<?> movies = vm == null ? null : vm.getPrimaryResults();
        androidx.lifecycle.LiveData<?> series = vm == null ? null : vm.getSecondaryResults();
        androidx.lifecycle.LiveData<String> query = vm == null ? null : vm.getQuery();
        // Registering each live data as fields 0 to 2 makes its later changes call onFieldChange;
        // a null view model unregisters all three.
        updateLiveDataRegistration(0, movies);
        updateLiveDataRegistration(1, series);
        updateLiveDataRegistration(2, query);
        String text = query == null ? null : query.getValue();
        // Example: query "abc" with both results EMPTY shows the root, while a blank query such as
        // "  " hides it, as does either list not being EMPTY.
        boolean none = text != null && !text.trim().isEmpty() && isEmpty(movies) && isEmpty(series);
        getRoot().setVisibility(none ? View.VISIBLE : View.GONE);
    }

    private static boolean isEmpty(androidx.lifecycle.LiveData<?> results) {
        // A null live data, a null value or any status other than EMPTY counts as not empty, which
        // keeps the root hidden.
        Object value = results == null ? null : results.getValue();
        return value instanceof Resource && ((Resource<?>) value).getStatus() == Resource.Status.EMPTY;
    }
}
