/*
 * Base data binding for video item layouts. It holds the thumbnail, subtitle, rating and year
 * views, plus two slots whose view type depends on the layout. Each constructor matches one layout
 * shape. videoModel and tag are left unset here.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import cc.evderen.cinemana.domain.models.local.VideoModel;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class VideoBindingBase extends ViewDataBinding {

    /**
     * Typed Object because it holds a TextView in one layout and a Guideline in the other.
     * extraView likewise holds either a TextView or a SimpleDraweeView.
     */
    public final Object overlayView;
    public final TextView subtitleView;
    public final SimpleDraweeView thumbnailView;
    public final TextView ratingView;
    public final TextView yearView;
    public final Object extraView;

    public VideoBindingBase(
            Object local,
            View view,
            int layoutId,
            TextView subtitle,
            SimpleDraweeView thumbnail,
            TextView rating,
            TextView year,
            TextView categories,
            TextView yearDup
    ) {
        super(local, view, layoutId);

        subtitleView = subtitle;
        thumbnailView = thumbnail;
        ratingView = rating;
        yearView = year;
        // In this layout the categories view goes into overlayView and the second year view into
        // extraView.
        overlayView = categories;
        extraView = yearDup;
    }

    public VideoBindingBase(
            Object local,
            View view,
            int layoutId,
            Guideline space,
            SimpleDraweeView thumbnail,
            TextView subtitle,
            TextView rating,
            TextView year,
            SimpleDraweeView added
    ) {
        super(local, view, layoutId);
        overlayView = space;
        thumbnailView = thumbnail;
        subtitleView = subtitle;
        ratingView = rating;
        yearView = year;
        extraView = added;
    }

    public VideoModel videoModel;
    public Object tag;
}
