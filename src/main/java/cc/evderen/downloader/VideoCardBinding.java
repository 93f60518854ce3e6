/*
 * Holds the text and image views of a video card layout plus two binding variables, a VideoModel
 * and a VideoActionHandler. The views are fixed in the constructor, while the variables are
 * assigned later.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import cc.evderen.cinemana.domain.models.local.VideoModel;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Data binding for a video card layout.
 */
public abstract class VideoCardBinding extends ViewDataBinding {

    public final TextView titleView;

    public final TextView subtitleView;

    public final SimpleDraweeView thumbnailView;

    public final TextView durationView;

    public final TextView ratingView;

    public final TextView genreView;

    /**
     * The constructor sets neither video nor viewModel, so both stay null until they are assigned.
     */
    public VideoModel video;

    public VideoActionHandler viewModel;

    public VideoCardBinding(Object obj, View root, int localFieldCount, CardView cardView,
            LinearLayout linearLayout,
            TextView title,
            TextView subtitle,
            SimpleDraweeView thumbnail,
            TextView duration,
            TextView rating,
            TextView type) {
        super(obj, root, localFieldCount);
        this.titleView = title;
        this.subtitleView = subtitle;
        this.thumbnailView = thumbnail;
        this.durationView = duration;
        this.ratingView = rating;
        // genreView holds whatever view is passed as the type argument.
        this.genreView = type;
    }
}
