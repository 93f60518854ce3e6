/*
 * Binding for activity_home: the tab container, the bottom navigation, the cast button and the
 * service-down banner. The layout binds no expressions; the viewModel variable is only stored.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import cc.evderen.cinemana.ui.home_activity.CastButton;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

public class ActivityHomeBinding extends HomeLayoutBinding {
    public static final SparseIntArray idToIndexMap;
    public long dirtyFlags = -1;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.service_down_banner, 1);
        idToIndexMap.put(cc.evderen.cinemana.R.id.service_down_text, 2);
        idToIndexMap.put(cc.evderen.cinemana.R.id.service_down_button, 3);
        idToIndexMap.put(cc.evderen.cinemana.R.id.service_down_divider, 4);
        idToIndexMap.put(cc.evderen.cinemana.R.id.fragment_container, 5);
        idToIndexMap.put(cc.evderen.cinemana.R.id.cast_button, 6);
        idToIndexMap.put(cc.evderen.cinemana.R.id.home_bottom_nav, 7);
    }

    public ActivityHomeBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, null, idToIndexMap));
    }

    /**
     * The mapped views are cast from their slots and passed to HomeLayoutBinding, which holds
     * them. A wrong view type in the layout would fail here.
     */
    private ActivityHomeBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (CastButton) bindings[6], (FragmentContainerView) bindings[5],
                (BottomNavigationView) bindings[7], (CardView) bindings[1], (MaterialButton) bindings[3],
                (TextView) bindings[2], (View) bindings[4]);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Storing the binding under the dataBinding tag lets it be found from the root view later.
        view.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidation and bit 1 a new view model. Either keeps
            // hasPendingBindings true until executeBindings clears them.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Variable id 38 is the view model (the id LoginBinding uses for its viewModel).
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other id is refused with false, so the caller knows the variable does not belong to
        // this layout.
        if (38 != variableId) {
            return false;
        }
        // A value that is not a HomeActivityViewModel throws here.
        viewModel = (HomeActivityViewModel) value;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions depend on the view model, so running bindings only clears the dirty
            // bits.
            this.dirtyFlags = 0;
        }
    }
}
