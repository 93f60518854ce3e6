/*
 * Binding for item_slider: one slider page, the video image with its title and a play button;
 * a tap on the page opens the video's details, the button plays it.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cc.evderen.cinemana.domain.models.local.VideoModel;
import com.facebook.drawee.view.SimpleDraweeView;

public class ItemSliderBinding extends ViewDataBinding {
    public static final SparseIntArray idToIndexMap;
    /**
     * Bit 1 tracks the VideoModel and bit 2 the handler. The initial -1 forces a full first pass.
     */
    public long dirtyFlags = -1;
    public final SimpleDraweeView sliderImage;
    public final TextView sliderTitle;
    /**
     * Held as a plain View because only its click listener is set.
     */
    public final View sliderPlay;
    public VideoModel item;
    public Object itemBinder;

    static {
        // Maps the image, title and play ids to slots 1 to 3. With the root at slot 0, mapBindings
        // gets four slots.
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.slider_image, 1);
        idToIndexMap.put(cc.evderen.cinemana.R.id.slider_title, 2);
        idToIndexMap.put(cc.evderen.cinemana.R.id.slider_play, 3);
    }

    public ItemSliderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, idToIndexMap));
    }

    private ItemSliderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.sliderImage = (SimpleDraweeView) bindings[1];
        this.sliderTitle = (TextView) bindings[2];
        this.sliderPlay = (View) bindings[3];
        ((View) bindings[0]).setTag(null);
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 7, which covers both tested bits, so the image, title and both listeners are
            // redone.
            this.dirtyFlags = 7;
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
        // Id 11 takes the VideoModel and id 3 the handler. Any other id returns false, and a value
        // of the wrong type throws at the cast.
        if (11 == variableId) {
            item = (VideoModel) value;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            requestRebind();
            return true;
        }
        if (3 == variableId) {
            itemBinder = (Object) value;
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
            // Taking and zeroing the flags under the lock lets a variable set mid-pass schedule
            // its own rebind.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Redraws only when the item changed and is non-null. For example, flags 2 (only the
        // handler changed) skips this block. The title shown is the English one.
        if ((flags & 1) != 0 && item != null) {
            sliderImage.setImageURI(item.getImgObjUrl());
            sliderTitle.setText(item.getEnTitle());
        }
        // Either bit rebuilds both listeners. The item and handler are copied into finals so the
        // lambdas keep the values from this pass.
        if ((flags & 3) != 0) {
            final VideoModel tapped = item;
            final Object binder = itemBinder;
            // A tap on the page calls onVideoSelected with the tapped view, which is the root.
            getRoot().setOnClickListener(tapped != null && binder instanceof SliderActionHandler
                    ? v -> ((SliderActionHandler) binder).onVideoSelected(tapped, v) : null);
            // The play button calls onVideoAction with the page root, not the button. Both
            // listeners are removed when the item is null or the handler is of another type.
            sliderPlay.setOnClickListener(tapped != null && binder instanceof SliderActionHandler
                    ? v -> ((SliderActionHandler) binder).onVideoAction(tapped, getRoot()) : null);
        }
    }
}
