/*
 * Abstract binding base for a video list item. It holds the text views, poster image and progress
 * bar that a concrete binding updates, plus two public variables, actionHandler and video, which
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
    public VideoModel video;
    public final TextView extraText;
    public final TextView genreText;
    public final ProgressBar loadingProgress;
    public final SimpleDraweeView posterImage;
    public final TextView ratingText;
    public final TextView titleText;
    public final TextView yearText;

    /**
     * The CardView and LinearLayout arguments are accepted but not stored. The remaining views
     * arrive in this order: title, genre, poster, year, rating, extra text, progress bar. i goes
     * to ViewDataBinding as its count of observable local fields.
     */
    public VideoItemBindingBase(Object obj, View view, int i, CardView cardView, LinearLayout linearLayout, TextView textView, TextView textView2, SimpleDraweeView simpleDraweeView, TextView textView3, TextView textView4, TextView textView5, ProgressBar progressBar) {
        super(obj, view, i);
        this.titleText = textView;
        this.genreText = textView2;
        this.posterImage = simpleDraweeView;
        this.yearText = textView3;
        this.ratingText = textView4;
        this.extraText = textView5;
        this.loadingProgress = progressBar;
    }
}
