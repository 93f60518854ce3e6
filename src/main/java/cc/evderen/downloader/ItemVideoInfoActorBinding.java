/*
 * Binds one cast or crew card. setVariable stores the person or the tap handler, sets its dirty
 * bit (1 or 2) under the lock and requests a rebind. executeBindings then takes and clears the
 * bits and redoes only what they cover. The picture, name and transition names follow the person,
 * and the root's tap listener is rebuilt whenever either variable changes.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding of the item_video_info_actor layout: one person of the details page's cast and crew, picture and name;
 * variables: the person (11) and the handler a tap goes to (3).
 */
public class ItemVideoInfoActorBinding extends ViewDataBinding {
    /**
     * Maps the card's view ids to slots 1 and 2 of the array mapBindings fills; slot 0 is the
     * root.
     */
    public static final SparseIntArray idToIndexMap;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 7.
     */
    public long dirtyFlags = -1;
    public final SimpleDraweeView actorImage;
    public final TextView actorName;
    public ActorModel item;
    public Object itemBinder;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.actorItemImg, 1);
        idToIndexMap.put(cc.evderen.cinemana.R.id.actorItemName, 2);
    }

    public ItemVideoInfoActorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, idToIndexMap));
    }

    private ItemVideoInfoActorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.actorImage = (SimpleDraweeView) bindings[1];
        this.actorName = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // The binding is kept under a keyed tag on the root, so it can be found from the view.
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 7 holds both variables' bits, so the next pass redraws the card and rebuilds the
            // listener.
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
        if (11 == variableId) {
            item = (ActorModel) value;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            requestRebind();
            return true;
        }
        if (3 == variableId) {
            itemBinder = value;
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
            // Flags are read and cleared together under the lock; a setVariable landing after this
            // sets its bit again and gets another pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With a null person, the picture and name keep what they showed before.
        if ((flags & 1) != 0 && item != null) {
            actorImage.setImageURI(item.getImgObjUrl());
            actorName.setText(item.getName());
            // The staff page takes the picture and name over as shared elements under these names.
            actorImage.setTransitionName(item.getKey() + "_img");
            actorName.setTransitionName(item.getKey() + "_name");
        }
        // The listener captures the person, so setting only the person (flags 1) rebuilds it too;
        // with no person, or a handler of another type, the tap is removed.
        if ((flags & 3) != 0) {
            final ActorModel actor = item;
            final ActorClickHandler handler = itemBinder instanceof ActorClickHandler ? (ActorClickHandler) itemBinder : null;
            getRoot().setOnClickListener(actor == null || handler == null ? null : v -> handler.onActorClick(actor, v));
        }
    }
}
