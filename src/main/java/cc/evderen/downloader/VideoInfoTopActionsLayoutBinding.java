/*
 * Views and variables of video_info_top_actions_layout (a merge layout: the details page's top
 * section): views, rating, year, texts, and the actions row with watch now, watch later and the
 * download button. VideoDetailBinding is the bound implementation.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cc.evderen.downloader.views.DownloadButton;

import com.google.android.material.button.MaterialButton;

/**
 * Holds only the found views and the two variables. A subclass supplies the setters and the
 * binding work, and it passes in its views through the constructor.
 */
public abstract class VideoInfoTopActionsLayoutBinding extends ViewDataBinding {
    public final TextView seasonText;
    public final TextView watchLaterView;
    public final TextView categoriesText;
    public final TextView descriptionText;
    public final TextView detailsText;
    public final TextView extraInfoText;
    public final DownloadButton downloadButton;
    public final TextView downloadLabel;
    public final TextView durationText;
    public final TextView ratingText;
    public final MaterialButton watchNowButton;
    public final ConstraintLayout actionsLayout;
    public final TextView viewsText;
    public final TextView yearText;

    /**
     * The page's callbacks, which the actions row's taps reach; they are protected so the
     * subclass's bindings can read them.
     */
    protected VideoInfoCallbacks presenter;
    /**
     * The details view model whose video and marks the top section shows.
     */
    protected VideoInfoViewModel viewModel;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
     * tracks. Each view arrives already found and is stored unchanged in its final field.
     */
    protected VideoInfoTopActionsLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            TextView seasonText, TextView watchLaterView, TextView categoriesText, TextView descriptionText,
            TextView detailsText, TextView extraInfoText, DownloadButton downloadButton, TextView downloadLabel,
            TextView durationText, TextView ratingText, MaterialButton watchNowButton,
            ConstraintLayout actionsLayout, TextView viewsText, TextView yearText) {
        super(bindingComponent, root, localFieldCount);
        this.seasonText = seasonText;
        this.watchLaterView = watchLaterView;
        this.categoriesText = categoriesText;
        this.descriptionText = descriptionText;
        this.detailsText = detailsText;
        this.extraInfoText = extraInfoText;
        this.downloadButton = downloadButton;
        this.downloadLabel = downloadLabel;
        this.durationText = durationText;
        this.ratingText = ratingText;
        this.watchNowButton = watchNowButton;
        this.actionsLayout = actionsLayout;
        this.viewsText = viewsText;
        this.yearText = yearText;
    }

    /**
     * Left abstract, so the subclass decides how a new presenter reaches the views.
     */
    public abstract void setPresenter(VideoInfoCallbacks presenter);

    /**
     * Left abstract like setPresenter; the subclass stores the view model and schedules its own
     * rebind.
     */
    public abstract void setViewModel(VideoInfoViewModel viewModel);
}
