/*
 * Binding for item_single_image_layout: one image.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.facebook.drawee.view.SimpleDraweeView;

public class ItemSingleImageLayoutBinding extends ViewDataBinding {
    public static final SparseIntArray idToIndexMap;
    public long dirtyFlags = -1;
    public final SimpleDraweeView image;

    static {
        // Empty because no child view is mapped by id.
        idToIndexMap = new SparseIntArray();
    }

    public ItemSingleImageLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // One slot, holding only the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, idToIndexMap));
    }

    private ItemSingleImageLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The image is the root itself, so the layout's root must be a SimpleDraweeView, or this
        // cast throws.
        this.image = (SimpleDraweeView) bindings[0];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root under the dataBinding key. The root is also the image
        // view.
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit only marks the binding as pending. The image is never set here;
            // callers load it through the image field.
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
        // Clearing the flags is all this pass does.
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
