/*
 * Binding for fragment_home: the home page list of rows and its loading indicator. The view model
 * (variable 38) fills the list's HomeAdapter from homeItemsLiveData (slider, featured movies, ad,
 * featured TV shows, recently added, the further groups, franchises, bottom groups; absent sections
 * and the empty ad give no row), then asks the page (variable 16) to scroll back to the top; the
 * loader shows while its state is LOADING.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import cc.evderen.cinemana.ui.home_fragment.HomeItem;
import cc.evderen.cinemana.ui.home_fragment.HomeItems;
import java.util.ArrayList;
import java.util.List;

public class FragmentHomeBinding extends ViewDataBinding {
    public static final SparseIntArray idToIndexMap;
    public long dirtyFlags = -1;
    public final RecyclerView homePageMainRecycler;
    public final ProgressBar homeLoader;
    /**
     * Read on each rebind; when it is null, everything is skipped, including the loader.
     */
    public HomeViewModel viewModel;
    public HomeState listener;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.home_page_main_recycler, 1);
        idToIndexMap.put(cc.evderen.cinemana.R.id.home_loader, 2);
    }

    public FragmentHomeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, idToIndexMap));
    }

    private FragmentHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 observes the home items and slot 1 the loading state.
        super(bindingComponent, root, 2);
        this.homePageMainRecycler = (RecyclerView) bindings[1];
        this.homeLoader = (ProgressBar) bindings[2];
        ((View) bindings[0]).setTag(null);
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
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
        // A null is accepted for either variable. A value of another type, or another id, returns
        // false and leaves the binding unchanged.
        if (variableId == 16 && (value == null || value instanceof HomeState)) {
            listener = (HomeState) value;
        } else if (variableId == 38 && (value == null || value instanceof HomeViewModel)) {
            viewModel = (HomeViewModel) value;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change in either observed LiveData marks the binding dirty and returns true, which
        // makes it rebind.
        synchronized (this) {
            this.dirtyFlags = 1;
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
        if (viewModel == null) {
            return;
        }
        LiveData<Resource.Status> state = viewModel.getStateLiveData();
        // Re-registering on each pass keeps the observers on the model's current LiveData objects,
        // so a new emission calls onFieldChange.
        updateLiveDataRegistration(0, viewModel.homeItemsLiveData);
        updateLiveDataRegistration(1, state);
        // Only LOADING shows the loader; a null state or any other status hides it.
        homeLoader.setVisibility(state.getValue() == Resource.Status.LOADING ? View.VISIBLE : View.GONE);
        HomeItems homeItems = viewModel.homeItemsLiveData.getValue();
        // The loader is updated before this exit, so it still reflects the state when no items
        // have arrived or the adapter is not a ConcatAdapter.
        if (homeItems == null || !(homePageMainRecycler.getAdapter() instanceof ConcatAdapter)) {
            return;
        }
        // Example: a slider, featured movies, the empty ad, no TV shows, recently added, a
        // two-group slice, no franchises and bottom groups give six rows in that order.
        List<HomeItem> rows = new ArrayList<>();
        addRow(rows, homeItems.sliderItem);
        addRow(rows, homeItems.featuredMovies);
        addRow(rows, homeItems.ad == HomeItem.Ad.EmptyAd.INSTANCE ? null : homeItems.ad);
        addRow(rows, homeItems.featuredTvShows);
        addRow(rows, homeItems.recentlyAdded);
        if (homeItems.secondGroupSlice != null) {
            rows.addAll(homeItems.secondGroupSlice);
        }
        addRow(rows, homeItems.franchises);
        addRow(rows, homeItems.bottomGroups);
        // Every HomeAdapter inside the ConcatAdapter gets the same row list; other adapters are
        // left alone.
        for (RecyclerView.Adapter<?> adapter : ((ConcatAdapter) homePageMainRecycler.getAdapter()).getAdapters()) {
            if (adapter instanceof HomeAdapter) {
                HomeAdapter homeAdapter = (HomeAdapter) adapter;
                // The diff is taken against the old items before setItems replaces them, then
                // dispatched so the adapter updates only the changed rows.
                DiffUtil.DiffResult diff = homeAdapter.getDiffer().diff(homeAdapter.getItems(), rows);
                homeAdapter.setItems(rows);
                diff.dispatchUpdatesTo(homeAdapter);
            }
        }
        if (listener != null) {
            // Called after every items rebind, whether or not any row changed.
            listener.scrollToTopIfIdle();
        }
    }

    /**
     * Skips null, so an absent section takes no row.
     */
    private static void addRow(List<HomeItem> rows, HomeItem item) {
        if (item != null) {
            rows.add(item);
        }
    }
}
