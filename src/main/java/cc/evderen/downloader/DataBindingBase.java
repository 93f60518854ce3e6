/*
 * Views and variables of fragment_video_info (the details page): poster, texts, like/dislike,
 * subscribe, trailer and comments buttons, its four included sections, the loading shimmer and
 * the scroll-to-episodes button. VideoInfoBinding is the
 * bound implementation.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import cc.evderen.cinemana.R;
import cc.evderen.cinemana.utils.ExpandableTextView;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Base of the details page binding. The constructor keeps the views its subclass passes in. It
 * then looks up three more views by id under root, and derives header and detailsLayout from views
 * it already holds. navigator and viewModel are protected and are left for the subclass to set.
 */
public abstract class DataBindingBase extends ViewDataBinding {
    public final SimpleDraweeView draweeView;
    public final LinearLayout likesDislikes;
    public final ConstraintLayout contentLayout;
    public final NestedScrollView scrollView;
    public final FloatingActionButton shareView;
    public final AppBarLayout appBar;
    /**
     * The included sections (cast and crew, videos, top actions, seasons) arrive already bound
     * from the subclass; nothing here inflates them.
     */
    public final VideoInfoCastAndCrewLayoutBinding castAndCrewLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ExpandableTextView descriptionView;
    public final TextView dislikeButton;
    public final TextView episodesTitle;
    public final TextView likeButton;
    public final TextView parentalRatingView;
    public final SimpleDraweeView posterView;
    public final AppCompatImageView posterFadeOverlay;
    public final VideosLayoutBinding videosLayout;
    public final CoordinatorLayout rootLayout;
    public final MaterialButton showCommentsButton;
    public final TextView subscribeButton;
    public final Toolbar toolbar;
    public final VideoInfoTopActionsLayoutBinding topActionsLayout;
    public final TextView watchTrailerButton;
    public final VideoInfoSeasonsLayoutBinding seasonsLayout;
    /** Found by id: the loading placeholder, the scroll-to-episodes button and the episodes anchor. */
    public final ShimmerFrameLayout shimmerLayout;
    public final FloatingActionButton scrollButton;
    /** The video's title, which bindVideo sets. */
    public final TextView titleView;
    /**
     * Wraps episodesTitle, the same view the episodesTitle field holds.
     */
    public final Header header;
    /** The season rows' name for the top actions (the header download button). */
    public final VideoInfoTopActionsLayoutBinding detailsLayout;

    /** The page's header part that the scroll button returns to: the episodes title. */
    public static final class Header {
        /**
         * The view to scroll back to; set once at construction.
         */
        public final View anchorView;

        /**
         * Package-private, so only code in this package builds a Header; the constructor below
         * builds one per binding.
         */
        Header(View anchorView) {
            this.anchorView = anchorView;
        }
    }

    /**
     * Layout variables that this class never assigns; both stay null until a subclass sets them.
     */
    protected VideoInfoNavigator navigator;
    protected VideoInfoViewModel viewModel;

    protected DataBindingBase(Object bindingComponent, View root, int localFieldCount,
            SimpleDraweeView draweeView, LinearLayout likesDislikes, ConstraintLayout contentLayout,
            NestedScrollView scrollView, FloatingActionButton shareView, AppBarLayout appBar,
            VideoInfoCastAndCrewLayoutBinding castAndCrewLayout, CollapsingToolbarLayout collapsingToolbar,
            ExpandableTextView descriptionView, TextView dislikeButton, TextView episodesTitle,
            TextView likeButton, TextView parentalRatingView, SimpleDraweeView posterView,
            AppCompatImageView posterFadeOverlay, VideosLayoutBinding videosLayout, CoordinatorLayout rootLayout,
            MaterialButton showCommentsButton, TextView subscribeButton, Toolbar toolbar,
            VideoInfoTopActionsLayoutBinding topActionsLayout, TextView watchTrailerButton,
            VideoInfoSeasonsLayoutBinding seasonsLayout) {
        // Every view field below is final, so each one is assigned exactly once in this
        // constructor.
        super(bindingComponent, root, localFieldCount);
        this.draweeView = draweeView;
        this.likesDislikes = likesDislikes;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.shareView = shareView;
        this.appBar = appBar;
        this.castAndCrewLayout = castAndCrewLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.descriptionView = descriptionView;
        this.dislikeButton = dislikeButton;
        this.episodesTitle = episodesTitle;
        this.likeButton = likeButton;
        this.parentalRatingView = parentalRatingView;
        this.posterView = posterView;
        this.posterFadeOverlay = posterFadeOverlay;
        this.videosLayout = videosLayout;
        this.rootLayout = rootLayout;
        this.showCommentsButton = showCommentsButton;
        this.subscribeButton = subscribeButton;
        this.toolbar = toolbar;
        this.topActionsLayout = topActionsLayout;
        this.watchTrailerButton = watchTrailerButton;
        this.seasonsLayout = seasonsLayout;
        // These three are found by id rather than passed in, so each is null when root has no view
        // with that id. A view that is found but has a different type fails at the assignment with
        // ClassCastException.
        this.shimmerLayout = root.findViewById(R.id.video_info_shimmer);
        this.scrollButton = root.findViewById(R.id.video_info_scroll_button);
        this.titleView = root.findViewById(R.id.video_info_title);
        // header and detailsLayout add no new views. header points at episodesTitle, and
        // detailsLayout is the very object held in topActionsLayout, so a change made through
        // either name shows through both.
        this.header = new Header(episodesTitle);
        this.detailsLayout = topActionsLayout;
    }
}
