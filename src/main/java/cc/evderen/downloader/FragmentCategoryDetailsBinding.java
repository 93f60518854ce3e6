/*
 * Binding for fragment_category_details: toolbar, the sort, order and language spinners, the
 * movies/series tabs and their pager.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.skydoves.powerspinner.PowerSpinnerView;

public class FragmentCategoryDetailsBinding extends ViewDataBinding {
    public static final SparseIntArray idToIndexMap;
    /**
     * Bit 1 means everything (set by invalidateAll) and bit 2 a changed variable. Bits 4, 8 and 16
     * mark the sort, order and language LiveData. executeBindings clears them all and rebinds
     * every spinner whatever bits are set.
     */
    public long dirtyFlags = -1;
    public final Toolbar categoryToolbar;
    public final PowerSpinnerView sortSpinner;
    public final PowerSpinnerView ascSpinner;
    public final PowerSpinnerView languageSpinner;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    /** The screen (variable 16): told of each sort, order or language picked. */
    public CategoryDetailsListener listener;
    /** The view model (variable 38): the sort, order and language options. */
    public CategoryDetailsViewModel viewModel;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.category_toolbar, 1);
        idToIndexMap.put(cc.evderen.cinemana.R.id.sort_spinner, 2);
        idToIndexMap.put(cc.evderen.cinemana.R.id.asc_spinner, 3);
        idToIndexMap.put(cc.evderen.cinemana.R.id.language_spinner, 4);
        idToIndexMap.put(cc.evderen.cinemana.R.id.category_tab_layout, 5);
        idToIndexMap.put(cc.evderen.cinemana.R.id.category_view_pager, 6);
    }

    public FragmentCategoryDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, idToIndexMap));
    }

    private FragmentCategoryDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable local fields, numbered 0 to 2 by the updateLiveDataRegistration calls
        // in executeBindings.
        super(bindingComponent, root, 3);
        this.categoryToolbar = (Toolbar) bindings[1];
        this.sortSpinner = (PowerSpinnerView) bindings[2];
        this.ascSpinner = (PowerSpinnerView) bindings[3];
        this.languageSpinner = (PowerSpinnerView) bindings[4];
        this.tabLayout = (TabLayout) bindings[5];
        this.viewPager = (ViewPager2) bindings[6];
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
        if (16 == variableId) {
            // A value of any other type, and also null, clears the listener, which later makes
            // executeBindings stop before it binds the spinners.
            listener = value instanceof CategoryDetailsListener ? (CategoryDetailsListener) value : null;
        } else if (38 == variableId) {
            // A non-null value that is not a CategoryDetailsViewModel makes the cast throw
            // ClassCastException.
            viewModel = (CategoryDetailsViewModel) value;
        } else {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes (field id 0, which LiveData reports) count. The local id picks
        // the bit: for example the order LiveData, local field 1, sets 4 << 1 = 8. A true result
        // has the base class schedule a rebind.
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 4L << localFieldId;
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
        // Each spinner gets its options once they are loaded, starts at the view model's position
        // and hands a pick to the screen.
        CategoryDetailsViewModel vm = viewModel;
        final CategoryDetailsListener screen = listener;
        // Registering on every pass moves the observers to the current view model's LiveData, or
        // drops them when the view model is null.
        updateLiveDataRegistration(0, vm == null ? null : vm.getSortingLiveData());
        updateLiveDataRegistration(1, vm == null ? null : vm.getAscendingLiveData());
        updateLiveDataRegistration(2, vm == null ? null : vm.getLanguageLiveData());
        // Without both the view model and the screen, the spinners keep what they show, but the
        // registrations above still hold.
        if (vm == null || screen == null) return;
        // Forwards each pick, with its item and position, unchanged to the screen, so picks from
        // all three spinners reach it through one method.
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public <T> void dispatch(T item, int index) {
                screen.onFilterSelected(item, index);
            }
        };
        // Each spinner gets the current LiveData value and the view model's saved position. A
        // later LiveData value reaches the spinner through onFieldChange and a fresh pass.
        ViewBinders.bindSpinner(sortSpinner, vm.getSortingLiveData().getValue(), vm.getSortingNamePosition(), dispatcher);
        ViewBinders.bindSpinner(ascSpinner, vm.getAscendingLiveData().getValue(), vm.getSortingOrderPosition(), dispatcher);
        ViewBinders.bindSpinner(languageSpinner, vm.getLanguageLiveData().getValue(), vm.getLanguagePosition(), dispatcher);
    }
}
