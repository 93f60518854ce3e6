package cc.evderen.downloader;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

/**
 * Base of the item_downloads_collection binding: the cover, texts, item list and more button of one
 * collection card, and its two variables (the collection and the click listener).
 */
public abstract class ItemDownloadsCollectionBindingBase extends ViewDataBinding {

    public final AspectRatioFrameLayout coverContainer;
    public final TextView itemsCountText;
    public final RecyclerView itemsList;
    public final TextView subtitleText;
    public final TextView titleText;
    public final SimpleDraweeView moreButton;

    // variables
    public DownloadGroup collection;
    public DownloadCollectionListener listener;

    public ItemDownloadsCollectionBindingBase(Object bindingComponent, View root, int localFieldCount,
            AspectRatioFrameLayout coverContainer, TextView itemsCountText, RecyclerView itemsList,
            TextView subtitleText, TextView titleText, SimpleDraweeView moreButton) {
        super(bindingComponent, root, localFieldCount);
        this.coverContainer = coverContainer;
        this.itemsCountText = itemsCountText;
        this.itemsList = itemsList;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.moreButton = moreButton;
    }
}
