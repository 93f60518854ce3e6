/*
 * Binds a VideoModel and a VideoActionHandler to the views of one video list item. setVariable and
 * invalidateAll set bits in dirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock, derives texts and visibilities from the model, and pushes them
 * into the views. Clicks on the root go through clickCallback to onItemClick, which reads the
 * current handler and model at click time.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.evderen.cinemana.domain.models.local.Category;
import cc.evderen.cinemana.domain.models.local.VideoModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ItemVideoBinding extends VideoItemBindingBase implements IndexedClickListener.OnItemClickListener {

    /**
     * These views are found by id rather than by binding tag; each value is the view's slot in the
     * bindings array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(cc.evderen.cinemana.R.id.cardView, 10);
        sViewsWithIds.put(cc.evderen.cinemana.R.id.linear_layout, 11);
    }
    // 0x1: videoModel changed, 0x2: actionHandler changed, 0x4: full rebind
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final SimpleDraweeView thumbnailView;
    public final TextView durationView;
    public final View.OnClickListener clickCallback;

    public ItemVideoBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 12-slot array with the root and its child views; slots 0, 2 and 3
        // are kept by this class and the other nine go to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null,
                sViewsWithIds));
    }
    private ItemVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (CardView) bindings[10]
              , (LinearLayout) bindings[11]
              , (TextView) bindings[8]
              , (TextView) bindings[5]
              , (SimpleDraweeView) bindings[1]
              , (TextView) bindings[4]
              , (TextView) bindings[6]
              , (TextView) bindings[9]
              , (ProgressBar) bindings[7]
              );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Each mapped view's tag is reset, except three views that get the fixed string tags
        // below.
        this.rootLayout.setTag(null);
        this.thumbnailView = (SimpleDraweeView) bindings[2];
        this.thumbnailView.setTag(null);
        this.durationView = (TextView) bindings[3];
        this.durationView.setTag(null);
        this.categoriesView.setTag("text_color|secondary_text,text_size|subheading");
        this.ratingView.setTag(null);
        this.thumbView.setTag("VideoThumb");
        this.titleView.setTag(null);
        this.viewCountView.setTag(null);
        this.yearView.setTag("text_color|secondary_text,text_size|subheading");
        this.progressBar.setTag(null);
        // Storing this under the dataBinding id ties the root view back to this binding object.
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        // Source id 1 comes back with each click, though onItemClick ignores it.
        this.clickCallback = new IndexedClickListener(this, 1);
        // Starting with a full rebind means the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means work is pending. The derived bits are set only on the local
            // copy in executeBindings, so after construction this field holds only the 0x1, 0x2
            // and 0x4 bits.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing loses nothing, because 0x4 alone makes executeBindings
            // refresh everything that 0x1 or 0x2 would.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Id 11 stores videoModel and id 3 stores actionHandler; any other id returns false and
        // changes nothing.
        if (11 == variableId) {
            this.videoModel = (VideoModel) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(11);
            requestRebind();
        } else {
            if (3 != variableId) {
                return false;
            }
            this.actionHandler = (VideoActionHandler) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(3);
            requestRebind();
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setVariable call made during
            // binding marks a new pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        VideoModel videoModel = this.videoModel;
        // 0x5 means the model changed or a full rebind. The actionHandler bit alone updates no
        // views, because onItemClick reads the handler at click time.
        long modelChanged = dirtyFlags & 0x5L;
        String ratingDescription;
        int noProgress;
        String stars;
        List<Category> categories;
        String arTitle;
        boolean kindIsTwo;
        String nb;
        String imgMediumThumbObjUrl;
        String enTitle;
        String yearText;
        VideoStatus status;
        String viewsDescription;
        if (modelChanged != 0L) {
            String rate;
            String year;
            String kind;
            if (videoModel != null) {
                rate = videoModel.getRate();
                arTitle = videoModel.getArTitle();
                enTitle = videoModel.getEnTitle();
                year = videoModel.getYear();
                status = videoModel.getStatus();
                stars = videoModel.getStars();
                nb = videoModel.getNb();
                kind = videoModel.getKind();
                imgMediumThumbObjUrl = videoModel.getImgMediumThumbObjUrl();
                categories = videoModel.getCategories();
            } else {
                kind = null;
                imgMediumThumbObjUrl = null;
                stars = null;
                nb = null;
                rate = null;
                arTitle = null;
                year = null;
                status = null;
                categories = null;
                enTitle = null;
            }
            viewsDescription = this.viewCountView.getResources().getString(cc.evderen.cinemana.R.string.video_views_description_txt, rate);
            yearText = year + ", ";
            ratingDescription = this.ratingView.getResources().getString(cc.evderen.cinemana.R.string.video_rating_description_txt, stars);
            long videoProgress = (status != null) ? status.getVideoProgress() : 0L;
            kindIsTwo = (kind != null) ? kind.equals("2") : false;
            if (modelChanged != 0L) {
                // From here on, bits above 0x4 are set only on the local copy. Each one records
                // which branch of a condition was taken, so later steps know which values still
                // need reading.
                dirtyFlags |= kindIsTwo ? 0x100L : 0x80L;
            }
            // A missing status counts as zero progress, so a null model ends up with noProgress 1.
            noProgress = (videoProgress == 0L) ? 1 : 0;
            if ((dirtyFlags & 0x5L) != 0L) {
                dirtyFlags |= (noProgress != 0) ? 0x10000L : 0x8000L;
            }
        } else {
            noProgress = 0;
            viewsDescription = null;
            arTitle = null;
            stars = null;
            status = null;
            categories = null;
            yearText = null;
            kindIsTwo = false;
            nb = null;
            enTitle = null;
            ratingDescription = null;
            imgMediumThumbObjUrl = null;
        }
        long modelChanged2 = 0x5L & dirtyFlags;
        int kindOrNoProgress;
        if (modelChanged2 != 0L) {
            // kindOrNoProgress is 1 when kind is "2" or when there is no progress.
            kindOrNoProgress = kindIsTwo ? 1 : noProgress;
            if (modelChanged2 != 0L) {
                dirtyFlags |= (kindOrNoProgress != 0) ? 0x400L : 0x200L;
            }
        } else {
            kindOrNoProgress = 0;
        }
        boolean durationEmpty;
        String duration;
        // The duration is read only when there is progress (bit 0x8000); with no progress, the
        // later tests are decided without it.
        if ((dirtyFlags & 0x8000L) != 0L) {
            duration = (videoModel != null) ? videoModel.getDuration() : null;
            durationEmpty = (duration != null) ? duration.isEmpty() : false;
        } else {
            duration = null;
            durationEmpty = false;
        }
        long modelChanged3 = dirtyFlags & 0x5L;
        boolean noProgressOrNoDuration;
        if (modelChanged3 != 0L) {
            // Example: kind "1", progress 500, duration "1:30" and not watched give noProgress 0
            // and durationEmpty false, so this is false and bit 0x20 is set, which makes the next
            // step read watched.
            noProgressOrNoDuration = (noProgress != 0) ? true : durationEmpty;
            if (modelChanged3 != 0L) {
                dirtyFlags |= noProgressOrNoDuration ? 0x40L : 0x20L;
            }
        } else {
            noProgressOrNoDuration = false;
        }
        boolean watched;
        if ((dirtyFlags & 0x20L) != 0L && status != null) {
            watched = status.getWatched();
        } else {
            watched = false;
        }
        // Bit 0x200 means kindOrNoProgress was 0, so hiding the bar depends on the duration, which
        // is read again here when the model exists.
        if ((dirtyFlags & 0x200L) != 0L) {
            if (videoModel != null) {
                duration = videoModel.getDuration();
            }
            if (duration != null) {
                durationEmpty = duration.isEmpty();
            }
        }
        long modelChanged4 = dirtyFlags & 0x5L;
        int ratingVisibility;
        boolean hideProgress;
        if (modelChanged4 != 0L) {
            // The rating shows when there is no progress, the duration is empty or the video is
            // watched; in the "1:30" example all three are false, so ratingView becomes GONE.
            boolean showRating = noProgressOrNoDuration ? true : watched;
            hideProgress = (kindOrNoProgress != 0) ? true : durationEmpty;
            if (modelChanged4 != 0L) {
                dirtyFlags |= showRating ? 0x1000L : 0x800L;
            }
            if ((0x5L & dirtyFlags) != 0L) {
                dirtyFlags |= hideProgress ? 0x10L : 0x8L;
            }
            ratingVisibility = showRating ? View.VISIBLE : View.GONE;
        } else {
            ratingVisibility = 0;
            hideProgress = false;
        }
        // Bit 0x8 means hideProgress was false, so the bar depends on the watched flag, which is
        // read from status here.
        if ((dirtyFlags & 0x8L) != 0L && status != null) {
            watched = status.getWatched();
        }
        long modelChanged5 = dirtyFlags & 0x5L;
        int progressVisibility;
        if (modelChanged5 != 0L) {
            // Example: kind "2" with zero progress gives kindOrNoProgress 1 and hideProgress true,
            // so watched is forced true; the progress bar becomes GONE while the rating stays
            // VISIBLE.
            if (hideProgress) {
                watched = true;
            }
            if (modelChanged5 != 0L) {
                dirtyFlags |= watched ? 0x4000L : 0x2000L;
            }
            progressVisibility = watched ? View.GONE : View.VISIBLE;
        } else {
            progressVisibility = 0;
        }
        // All model-driven views update together whenever the model changed or a full rebind was
        // requested; a null model still reaches the helper calls.
        if ((dirtyFlags & 0x5L) != 0L) {
            DimensKt.setVideoContentDescription(this.rootLayout, videoModel);
            DraweeBindingsKt.setStatusOverlay(this.thumbnailView, videoModel);
            TextViewBindingsKtKt.setWatchStatusText(this.durationView, videoModel);
            TextViewBindingsKtKt.setCategories(this.categoriesView, categories, Boolean.TRUE);
            this.ratingView.setVisibility(ratingVisibility);
            ViewBindings.setContentDescription(this.ratingView, ratingDescription);
            ViewBindings.setText(this.ratingView, stars);
            DraweeBindingsKt.loadImage(this.thumbView, imgMediumThumbObjUrl, null, null, null);
            TextViewBindingsKtKt.setLocalizedText(this.titleView, enTitle, arTitle);
            ViewBindings.setContentDescription(this.viewCountView, viewsDescription);
            TextViewBindingsKtKt.setViewCount(this.viewCountView, videoModel);
            ViewBindings.setText(this.yearView, yearText);
            this.progressBar.setVisibility(progressVisibility);
            ViewBinders.updateProgress(this.progressBar, videoModel);
            // setTransitionName exists only from API 21, hence the SDK check.
            if (getBuildSdkInt() >= 21) {
                this.thumbView.setTransitionName(nb);
            }
        }
        // Runs only on a full rebind and after the block above has called updateProgress, so the
        // description uses the bar's progress at that point.
        if ((dirtyFlags & 0x4L) != 0L) {
            ViewBinders.highlightTitle(this.rootLayout, Boolean.TRUE);
            ViewBinders.bindClick(this.rootLayout, this.clickCallback, null);
            this.titleView.setSelected(false);
            ProgressBar bar = this.progressBar;
            ViewBindings.setContentDescription(bar,
                    bar.getResources()
                    .getString(cc.evderen.cinemana.R.string.watching_progress_txt, String.valueOf(this.progressBar.getProgress())));
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        VideoActionHandler actionHandler = this.actionHandler;
        VideoModel videoModel = this.videoModel;
        // With no handler the click is ignored; the model passed on may be null.
        if (actionHandler != null) {
            actionHandler.onVideoClick(videoModel, view);
        }
    }
}
