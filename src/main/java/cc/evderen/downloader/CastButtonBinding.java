/*
 * Data binding for a layout with a floating action button and a media route button. It stores no
 * variables, so its only state is a dirty flag that marks whether a rebind is pending.
 */
package cc.evderen.downloader;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CastButtonBinding  extends CastFabBinding {
    
    /**
     * Starts at -1 (all bits set) until the constructor's call to invalidateAll sets it to 1. Any non-zero
     * value means bindings are pending.
     */
    public long dirtyFlags = -1L;
    
    public CastButtonBinding(final DataBindingComponent bindingComponent, final View[] array) {
        // Two views are looked up from the root views and passed on as the fab and the cast
        // button.
        this(bindingComponent, array, ViewDataBinding.mapBindings(bindingComponent, array, 2, null, null));
    }
    
    // Receives the bindings mapped from the root views before calling the super constructor.
    private CastButtonBinding(final DataBindingComponent bindingComponent, final View[] array, final Object[] bindings) {
        super(bindingComponent, array[0], 0, (FloatingActionButton) bindings[0], (MediaRouteButton) bindings[1]);
        // Clears the tags on both buttons before the root views are handed to setRootTag.
        this.fab.setTag((Object)null);
        this.castButton.setTag((Object)null);
        setRootTag(array);
        invalidateAll();
    }
    
    @Override
    public boolean setVariable(final int n, final Object o) {
        return true;
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
}
