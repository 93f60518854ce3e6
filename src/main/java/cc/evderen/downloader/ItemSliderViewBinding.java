/*
 * Binding for item_slider_view: the home slider row, a snapping video slider above its page indicator.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cc.evderen.cinemana.ui.home_fragment.SliderView;
import com.rd.PageIndicatorView;

public class ItemSliderViewBinding extends ViewDataBinding {
    public static final SparseIntArray idToIndexMap;
    public long dirtyFlags = -1;
    /**
     * Holds the SliderView under this name. Callers set it up; the binding writes nothing to it.
     */
    public final SliderView exoPlayerView;
    /**
     * The page indicator is exposed for callers to drive alongside the slider.
     */
    public final PageIndicatorView indicator;

    static {
        // Maps the slider and its indicator to slots 1 and 2, with the root at slot 0, which gives
        // three slots.
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.home_slider, 1);
        idToIndexMap.put(cc.evderen.cinemana.R.id.home_slider_indicator, 2);
    }

    public ItemSliderViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, idToIndexMap));
    }

    private ItemSliderViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.exoPlayerView = (SliderView) bindings[1];
        this.indicator = (PageIndicatorView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root under the dataBinding key.
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit only marks the binding as pending. The scheduled pass clears it
            // without touching either view.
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
        // No variables exist, so every id is refused.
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
            // Clearing the flags is the whole pass. Afterwards hasPendingBindings returns false
            // until the next invalidateAll.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
