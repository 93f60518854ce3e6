/*
 * Binding for item_group: one video group of the home page, its image and title.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cc.evderen.cinemana.domain.models.local.home_page.VideosGroup;
import com.facebook.drawee.view.SimpleDraweeView;

public class ItemGroupBinding extends ViewDataBinding {
    /**
     * Maps the group image and title ids to slots 1 and 2, with the root at slot 0, which gives
     * three slots.
     */
    public static final SparseIntArray idToIndexMap;
    /**
     * Bit 1 tracks the VideosGroup and bit 2 the click target. The initial -1 marks both as
     * pending.
     */
    public long dirtyFlags = -1;
    public final SimpleDraweeView groupImage;
    public final TextView groupTitle;
    public VideosGroup item;
    public Object itemBinder;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.group_image, 1);
        idToIndexMap.put(cc.evderen.cinemana.R.id.group_title, 2);
    }

    public ItemGroupBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, idToIndexMap));
    }

    private ItemGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.groupImage = (SimpleDraweeView) bindings[1];
        this.groupTitle = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // OR-ing 3 marks both bits, so both blocks of executeBindings run on the next pass.
            this.dirtyFlags |= 3;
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
        // Id 11 takes the VideosGroup and id 3 the click target. Any other id returns false, and a
        // value of the wrong type throws at the cast.
        if (11 == variableId) {
            item = (VideosGroup) value;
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
            // The flags are taken and reset under the lock, so bits set during the pass wait for
            // the next requested rebind.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A null item skips this block and leaves the old title and image in place.
        if ((flags & 1) != 0 && item != null) {
            // The image line below checks for an empty video list before calling get(0). A group
            // with zero videos therefore gets a null URI instead of an IndexOutOfBoundsException.
            groupTitle.setText(item.getTitle());
            // The group's picture is its first video's.
            groupImage.setImageURI(item.getVideosList().isEmpty() ? null : item.getVideosList().get(0).getImgObjUrl());
        }
        // Mask 3 rebuilds the listener when either variable changes. The card is clickable only
        // with a non-null group and a GroupClickListener binder.
        if ((flags & 3) != 0) {
            final VideosGroup tapped = item;
            final Object binder = itemBinder;
            getRoot().setOnClickListener(tapped != null && binder instanceof GroupClickListener
                    ? v -> ((GroupClickListener) binder).onGroupClick(tapped) : null);
        }
    }
}
