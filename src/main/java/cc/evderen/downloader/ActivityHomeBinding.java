/*
 * Binding for activity_home: the tab container, the bottom navigation, the cast button and the
 * service-down banner. The layout binds no variables, so only the views are looked up.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import cc.evderen.cinemana.ui.home_activity.CastButton;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ActivityHomeBinding extends ViewDataBinding {
    public static final SparseIntArray idToIndexMap;
    public long dirtyFlags = -1;
    public final CastButton castButton;
    public final FragmentContainerView fragmentContainer;
    public final BottomNavigationView homeBottomNav;
    public final LinearLayout serviceDownBanner;
    public final TextView serviceDownText;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.service_down_banner, 1);
        idToIndexMap.put(cc.evderen.cinemana.R.id.service_down_text, 2);
        idToIndexMap.put(cc.evderen.cinemana.R.id.fragment_container, 3);
        idToIndexMap.put(cc.evderen.cinemana.R.id.cast_button, 4);
        idToIndexMap.put(cc.evderen.cinemana.R.id.home_bottom_nav, 5);
    }

    public ActivityHomeBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, idToIndexMap));
    }

    private ActivityHomeBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.serviceDownBanner = (LinearLayout) bindings[1];
        this.serviceDownText = (TextView) bindings[2];
        this.fragmentContainer = (FragmentContainerView) bindings[3];
        this.castButton = (CastButton) bindings[4];
        this.homeBottomNav = (BottomNavigationView) bindings[5];
        ((CoordinatorLayout) bindings[0]).setTag(null);
        view.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
