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
    public long dirtyFlags = -1;
    public final Toolbar categoryToolbar;
    public final PowerSpinnerView sortSpinner;
    public final PowerSpinnerView ascSpinner;
    public final PowerSpinnerView languageSpinner;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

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
        super(bindingComponent, root, 0);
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
