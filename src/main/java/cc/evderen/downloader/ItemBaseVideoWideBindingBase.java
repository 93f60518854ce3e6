/*
 * The five views are set once in the constructor and are final. The item and presenter variables
 * start null and are reached by subclasses as protected fields.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.evderen.cinemana.domain.models.local.VideoModel;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The item_base_video_wide binding as its adapters see it: title, thumbnail, categories, rating and
 * year views, and the item and presenter variables; ItemBaseVideoWideBinding fills them.
 */
public abstract class ItemBaseVideoWideBindingBase extends ViewDataBinding {
    public final TextView titleText;
    public final SimpleDraweeView thumbnailImage;
    public final TextView categoriesText;
    public final TextView ratingText;
    public final TextView yearText;
    /**
     * The video shown by the row; null until a subclass sets it.
     */
    protected VideoModel item;
    protected VideoActionHandler presenter;

    /**
     * The views must be passed in this order: title, thumbnail, categories, rating, year.
     */
    protected ItemBaseVideoWideBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView titleText, SimpleDraweeView thumbnailImage, TextView categoriesText, TextView ratingText,
            TextView yearText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.thumbnailImage = thumbnailImage;
        this.categoriesText = categoriesText;
        this.ratingText = ratingText;
        this.yearText = yearText;
    }
}
