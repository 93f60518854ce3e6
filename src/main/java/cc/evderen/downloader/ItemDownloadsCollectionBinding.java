/*
 * Binds one download collection to a card row. setVariable stores the collection or the click
 * listener and sets dirty bits, and executeBindings later reads and clears those bits under the
 * same lock and writes title, description, item count, item list and empty-state visibility into
 * the views. Four click callbacks share one dispatcher that routes by source id and reads the
 * listener and collection at click time, not bind time. The constructor takes nine views from the
 * inflated layout, stores this binding as the root view's tag and calls invalidateAll, so the
 * first pass also sets every fixed property.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import java.util.List;

public class ItemDownloadsCollectionBinding extends ItemDownloadsCollectionBindingBase implements IndexedClickListener.OnItemClickListener
{
    // Bit 0: collection changed, bit 1: listener changed, bit 2: everything invalidated.
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final CardView collectionCard;
    public final TextView emptyText;
    public final IndexedClickListener moreClickCallback;
    public final IndexedClickListener cardClickCallback;
    public final IndexedClickListener rootClickCallback;
    public final IndexedClickListener coverClickCallback;
    
    public ItemDownloadsCollectionBinding(final DataBindingComponent component, final View view) {
        // mapBindings collects nine views by layout index; the private constructor passes indices
        // 1 and 4 to 8 to the superclass and keeps 0, 2 and 3 in the fields here.
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, null));
    }
    
    private ItemDownloadsCollectionBinding(final DataBindingComponent component, final View view, final Object[] bindings) {
        super(component, view, 0, (AspectRatioFrameLayout)bindings[1], (TextView)bindings[7], (RecyclerView)bindings[4], (TextView)bindings[6], (TextView)bindings[5], (SimpleDraweeView)bindings[8]);
        this.coverContainer.setTag(null);
        this.itemsCountText.setTag("text_color|secondary_text,text_size|subheading");
        this.itemsList.setTag(null);
        this.subtitleText.setTag("text_color|secondary_text,text_size|subheading");
        this.titleText.setTag(null);
        this.moreButton.setTag(null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.collectionCard = (CardView)bindings[2];
        this.collectionCard.setTag(null);
        this.emptyText = (TextView)bindings[3];
        this.emptyText.setTag(null);
        view.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        // Source ids 1 to 4 tell onItemClick which view was clicked: 1 root, 2 cover,
        // 3 card, 4 more button.
        this.moreClickCallback = new IndexedClickListener(this, 4);
        this.cardClickCallback = new IndexedClickListener(this, 3);
        this.rootClickCallback = new IndexedClickListener(this, 1);
        this.coverClickCallback = new IndexedClickListener(this, 2);
        this.invalidateAll();
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object value) {
        // Variable id 11 is the collection and 3 is the listener; any other id returns false, so
        // the caller knows this binding did not take it.
        if (11 == variableId) {
            this.collection = (DownloadGroup)value;
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            this.notifyPropertyChanged(11);
            this.requestRebind();
            return true;
        }
        if (3 == variableId) {
            this.listener = (DownloadCollectionListener)value;
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            this.notifyPropertyChanged(3);
            this.requestRebind();
            return true;
        }
        return false;
    }
    
    /**
     * Root, cover and card clicks all call onCollectionClick, and the more button calls
     * onMoreClick. The collection passed is null if none was set, and a click does nothing while
     * no listener is set.
     */
    @Override
    public final void onItemClick(final int sourceId, final View view) {
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId != 3) {
                    if (sourceId == 4) {
                        final DownloadCollectionListener listener = this.listener;
                        final DownloadGroup collection = this.collection;
                        if (listener != null) {
                            listener.onMoreClick(collection);
                        }
                    }
                }
                else {
                    final DownloadCollectionListener listener = this.listener;
                    final DownloadGroup collection = this.collection;
                    if (listener != null) {
                        listener.onCollectionClick(collection);
                    }
                }
            }
            else {
                final DownloadCollectionListener listener = this.listener;
                final DownloadGroup collection = this.collection;
                if (listener != null) {
                    listener.onCollectionClick(collection);
                }
            }
        }
        else {
            final DownloadCollectionListener listener = this.listener;
            final DownloadGroup collection = this.collection;
            if (listener != null) {
                listener.onCollectionClick(collection);
            }
        }
    }
    
    @Override
    public void executeBindings() {
        long flags;
        // Taking and clearing the bits in one locked step means a setVariable that runs during
        // this pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final DownloadGroup collection = this.collection;
        // Mask 5 keeps the collection bit and the full-rebind bit, so a listener-only change
        // updates no views; the callbacks read the listener when clicked.
        final long collectionFlags = 5L & flags;
        List<CinemanaDownloadItem> items;
        String title;
        String description;
        int listVisibility;
        int emptyVisibility;
        String quantityString;
        if (collectionFlags != 0L) {
            if (collection != null) {
                items = collection.getItems();
                title = collection.getName();
                description = collection.getSizeLabel();
            }
            else {
                description = null;
                items = null;
                title = null;
            }
            boolean empty;
            int size;
            // A null item list counts as not empty with size 0, so the list stays visible and the
            // empty message stays hidden.
            if (items != null) {
                empty = items.isEmpty();
                size = items.size();
            }
            else {
                empty = false;
                size = 0;
            }
            if (collectionFlags != 0L) {
                if (empty) {
                    flags |= 0x10L | 0x40L;
                }
                else {
                    flags |= 0x8L | 0x20L;
                }
            }
            // 8 and 0 are View.GONE and View.VISIBLE: with 3 items the list shows and the empty
            // text is gone, and an empty list gives the reverse.
            listVisibility = empty ? 8 : 0;
            emptyVisibility = empty ? 0 : 8;
            this.itemsCountText.getResources().getQuantityString(cc.evderen.cinemana.R.plurals.items, size, size);
            // The plural form is chosen by size, and size is also the format argument, so 3 items
            // give the items plural formatted with 3.
            quantityString = this.itemsCountText.getResources().getQuantityString(cc.evderen.cinemana.R.plurals.items, size, size);
        }
        else {
            // These defaults never reach the views, because the block that applies them runs only
            // under the same mask.
            description = null;
            emptyVisibility = 0;
            quantityString = null;
            items = null;
            title = null;
            listVisibility = 0;
        }
        // Only the full-rebind bit sets the properties that never depend on data: square cover
        // aspect ratio, the four click handlers, the more button's content description and the
        // empty message text.
        if ((4L & flags) != 0L) {
            this.coverContainer.setAspectRatio(1.0f);
            ViewBindingAdapters.setOnClick(this.coverContainer, this.coverClickCallback, null);
            final ImageView moreView = this.moreButton;
            ViewBindings.setContentDescription(moreView, moreView.getResources().getString(cc.evderen.cinemana.R.string.more_txt));
            ViewBindingAdapters.setOnClick(this.moreButton, this.moreClickCallback, null);
            ViewBindingAdapters.setBooleanFlag(this.rootLayout, Boolean.TRUE);
            ViewBindingAdapters.setOnClick(this.rootLayout, this.rootClickCallback, null);
            ViewBindingAdapters.setOnClick(this.collectionCard, this.cardClickCallback, null);
            final TextView emptyView = this.emptyText;
            TextViews.setStringResource(emptyView, cc.evderen.cinemana.R.string.collection_is_empty_txt, emptyView);
        }
        if ((flags & 5L) != 0L) {
            ViewBindings.setText(this.itemsCountText, quantityString);
            this.itemsList.setVisibility(listVisibility);
            RecyclerBindingAdapters.setItems(this.itemsList, items, 4, null);
            ViewBindings.setText(this.subtitleText, description);
            ViewBindings.setText(this.titleText, title);
            this.emptyText.setVisibility(emptyVisibility);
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
            // Assigns rather than ORs, leaving only the full-rebind bit; mask 5 includes that bit,
            // so the next pass still rebinds the collection data.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
