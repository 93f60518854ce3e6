/*
 * Abstract binding base for a video list item. It holds the text views, poster image and progress
 * bar that a concrete binding updates, plus two public variables, actionHandler and videoModel, which
 * stay null until assigned.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import cc.evderen.cinemana.domain.models.local.VideoModel;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class VideoItemBindingBase extends ViewDataBinding {
    public VideoActionHandler actionHandler;
    public VideoModel videoModel;
    public final TextView yearView;
    public final TextView ratingView;
    public final ProgressBar progressBar;
    public final SimpleDraweeView thumbView;
    public final TextView viewCountView;
    public final TextView categoriesView;
    public final TextView titleView;

    /**
     * The CardView and LinearLayout arguments are accepted but not stored. The remaining views
     * arrive in this order: title, genre, poster, year, rating, extra text, progress bar. i goes
     * to ViewDataBinding as its count of observable local fields.
     */
    public VideoItemBindingBase(Object obj, View view, int i, CardView cardView, LinearLayout linearLayout, TextView textView, TextView textView2, SimpleDraweeView simpleDraweeView, TextView textView3, TextView textView4, TextView textView5, ProgressBar progressBar) {
        super(obj, view, i);
        this.categoriesView = textView;
        this.ratingView = textView2;
        this.thumbView = simpleDraweeView;
        this.titleView = textView3;
        this.viewCountView = textView4;
        this.yearView = textView5;
        this.progressBar = progressBar;
    }
}
