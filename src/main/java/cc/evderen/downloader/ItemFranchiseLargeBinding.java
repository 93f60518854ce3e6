/*
 * Binding for item_franchise_large: one franchise as a wide card, its image and name.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cc.evderen.cinemana.domain.models.local.home_page.FranchiseItem;
import com.facebook.drawee.view.SimpleDraweeView;

public class ItemFranchiseLargeBinding extends ViewDataBinding {
    /**
     * Maps the large image and title view ids to slots 1 and 2, with the root at slot 0, which
     * gives three slots.
     */
    public static final SparseIntArray idToIndexMap;
    /**
     * Bit 1 tracks the item and bit 2 the click target. The initial -1 keeps hasPendingBindings
     * true until the first executeBindings clears it.
     */
    public long dirtyFlags = -1;
    public final SimpleDraweeView franchiseImage;
    public final TextView franchiseTitle;
    public FranchiseItem item;
    public Object itemBinder;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.franchise_large_image, 1);
        idToIndexMap.put(cc.evderen.cinemana.R.id.franchise_large_title, 2);
    }

    public ItemFranchiseLargeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, idToIndexMap));
    }

    private ItemFranchiseLargeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.franchiseImage = (SimpleDraweeView) bindings[1];
        this.franchiseTitle = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 7 outright instead of OR-ing. That covers bits 1 and 2, which are the only
            // ones executeBindings tests, so the texts and the listener are both redone.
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
        // Id 11 casts to FranchiseItem and id 3 stores the click target as an Object. Any other id
        // is refused with false.
        if (11 == variableId) {
            item = (FranchiseItem) value;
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
        // Reading and zeroing the flags together means a setVariable that races with this pass
        // only adds bits for the next pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only bit 1 redraws the card. For example, setting just the binder gives flags 2, which
        // leaves the image and title untouched. A null item also keeps whatever was shown before.
        if ((flags & 1) != 0 && item != null) {
            franchiseImage.setImageURI(item.getImgObjUrl());
            franchiseTitle.setText(item.getDisplayName());
        }
        // Mask 3 catches a change to either variable. If the item and binder are both set before a
        // frame, the flags are 3 and one pass binds both.
        if ((flags & 3) != 0) {
            final FranchiseItem tapped = item;
            final Object binder = itemBinder;
            // The listener calls back with the item captured at bind time. It is removed when the
            // item is null or the binder is not a FranchiseClickListener.
            getRoot().setOnClickListener(tapped != null && binder instanceof FranchiseClickListener
                    ? v -> ((FranchiseClickListener) binder).onFranchiseClick(tapped) : null);
        }
    }
}
