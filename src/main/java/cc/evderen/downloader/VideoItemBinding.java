/*
 * Binds one video card. The constructor pulls views out of the inflated layout, setVariable stores
 * a VideoModel or a VideoActionHandler and marks it dirty, and executeBindings later copies model
 * values into the views. mDirtyFlags is the state they share, guarded by the object lock: bit 1
 * means the video changed, bit 2 the handler changed and bit 4 a full rebind from invalidateAll.
 * Card clicks go through mCallback45 to onItemClick, which forwards them to the handler.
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

public class VideoItemBinding extends VideoCardBinding implements IndexedClickListener.OnItemClickListener {

    /**
     * Views found by id rather than by binding tag land in slots 10 and 11 of the 12-slot array
     * that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(cc.evderen.cinemana.R.id.cardView, 10);
        sViewsWithIds.put(cc.evderen.cinemana.R.id.linear_layout, 11);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 4, so the
     * first pass runs the full bind.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;
    public final SimpleDraweeView mboundView2;
    public final TextView mboundView3;
    public final ProgressBar progressBar2;
    public final View.OnClickListener mCallback45;

    public VideoItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private VideoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view at that slot, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0, (CardView) bindings[10], (LinearLayout) bindings[11], (TextView) bindings[8], (TextView) bindings[5], (SimpleDraweeView) bindings[1], (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[9]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (SimpleDraweeView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.progressBar2 = (ProgressBar) bindings[7];
        this.progressBar2.setTag(null);
        this.titleView.setTag("text_color|secondary_text,text_size|subheading");
        this.subtitleView.setTag(null);
        this.thumbnailView.setTag("VideoThumb");
        this.durationView.setTag(null);
        this.ratingView.setTag(null);
        this.genreView.setTag("text_color|secondary_text,text_size|subheading");
        // Tags the root with this binding so the binding can be looked up from the view later.
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        // Callback id 1 routes card clicks back into onItemClick on this binding.
        this.mCallback45 = new IndexedClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The field write and the flag update both happen before notifyPropertyChanged and
        // requestRebind, so the scheduled pass sees them. Bit 2 for the handler is in no mask in
        // executeBindings, because the handler is read only at click time.
        if (11 == variableId) {
            this.video = (VideoModel) variable;
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            this.notifyPropertyChanged(11);
            this.requestRebind();
        } else {
            if (3 != variableId) {
                return false;
            }

            this.viewModel = (VideoActionHandler) variable;
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            this.notifyPropertyChanged(3);
            this.requestRebind();
        }

        return true;
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
        // Fields are read when the click happens, so the latest handler and model are used. With
        // no handler the click is dropped, while a null model is passed on as is.
        VideoActionHandler handler = this.viewModel;
        VideoModel model = this.video;
        if (handler != null) {
            handler.onVideoClick(model, view);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear the flags under the lock, so bits that setVariable sets while views
        // are being updated survive for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        VideoModel model = this.video;
        // Mask 5 covers bits 1 and 4, so model values are read only when the video changed or on a
        // full rebind. A null model leaves all of them null.
        long modelDirty = 5L & dirtyFlags;
        String stars;
        String nb;
        String arTitle;
        String enTitle;
        String imgMediumThumbObjUrl;
        List<Category> categories;
        VideoStatus status;
        String yearText;
        int noProgress;
        if (modelDirty != 0L) {
            String year;
            if (model != null) {
                stars = model.getStars();
                nb = model.getNb();
                arTitle = model.getArTitle();
                enTitle = model.getEnTitle();
                imgMediumThumbObjUrl = model.getImgMediumThumbObjUrl();
                year = model.getYear();
                categories = model.getCategories();
                status = model.getStatus();
            } else {
                year = null;
                categories = null;
                stars = null;
                nb = null;
                status = null;
                arTitle = null;
                enTitle = null;
                imgMediumThumbObjUrl = null;
            }
            yearText = year + ", ";
            // No progress means a null status or a progress of 0. That case picks bit 0x100 and
            // any other picks 0x80, which alone lets the duration be read below.
            if ((status != null ? status.getVideoProgress() : 0L) == 0L) {
                noProgress = 1;
            } else {
                noProgress = 0;
            }
            if (modelDirty != 0L) {
                if (noProgress != 0) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        } else {
            noProgress = 0;
            yearText = null;
            categories = null;
            stars = null;
            nb = null;
            status = null;
            arTitle = null;
            enTitle = null;
            imgMediumThumbObjUrl = null;
        }
        boolean empty;
        if ((0x80L & dirtyFlags) != 0L) {
            String duration;
            if (model != null) {
                duration = model.getDuration();
            } else {
                duration = null;
            }
            if (duration != null) {
                empty = duration.isEmpty();
            } else {
                empty = false;
            }
        } else {
            empty = false;
        }
        long emptyDirty = 5L & dirtyFlags;
        if (emptyDirty != 0L) {
            // empty ends up true when there is no progress or when the duration is an empty
            // string; a null duration counts as not empty.
            if (noProgress != 0) {
                empty = true;
            }
            if (emptyDirty != 0L) {
                if (empty) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        } else {
            empty = false;
        }
        boolean completed;
        // Bit 0x20 is set only when empty is false, so watched is read only for videos with
        // progress and a duration that is not an empty string.
        if ((dirtyFlags & 0x20L) != 0L && status != null) {
            completed = status.getWatched();
        } else {
            completed = false;
        }
        long visibilityDirty = 5L & dirtyFlags;
        int starsVisibility;
        int progressVisibility;
        if (visibilityDirty != 0L) {
            if (empty) {
                completed = true;
            }
            if (visibilityDirty != 0L) {
                long withVisibilityFlag;
                long withSecondFlag;
                if (completed) {
                    withVisibilityFlag = dirtyFlags | 0x10L;
                    withSecondFlag = 1024L;
                } else {
                    withVisibilityFlag = dirtyFlags | 8L;
                    withSecondFlag = 512L;
                }
                dirtyFlags = withVisibilityFlag | withSecondFlag;
            }
            // completed is empty or watched, and 0 and 8 are View.VISIBLE and View.GONE. With
            // progress 0, completed is true, so subtitleView with the stars shows and the progress
            // bar is gone. With progress 1200, duration "90" and not watched, the progress bar
            // shows and the stars are hidden.
            starsVisibility = completed ? 0 : 8;
            progressVisibility = completed ? 8 : 0;
        } else {
            progressVisibility = 0;
            starsVisibility = 0;
        }
        // titleView receives the categories, durationView the English and Arabic titles,
        // ratingView the view count, genreView the year text and subtitleView the stars.
        if ((5L & dirtyFlags) != 0L) {
            DimensKt.setVideoContentDescription(this.mboundView0, model);
            DraweeBindingsKt.setStatusOverlay(this.mboundView2, model);
            TextViewBindingsKtKt.setWatchStatusText(this.mboundView3, model);
            this.progressBar2.setVisibility(progressVisibility);
            ViewBinders.updateProgress(this.progressBar2, model);
            TextViewBindingsKtKt.setCategories(this.titleView, categories, Boolean.TRUE);
            this.subtitleView.setVisibility(starsVisibility);
            DimensKt.setTextLocalized(this.subtitleView, stars);
            DraweeBindingsKt.loadImage(this.thumbnailView, imgMediumThumbObjUrl, null, null, null);
            TextViewBindingsKtKt.setLocalizedText(this.durationView, enTitle, arTitle);
            TextViewBindingsKtKt.setViewCount(this.ratingView, model);
            DimensKt.setTextLocalized(this.genreView, yearText);
            // setTransitionName exists from API 21, so older builds skip the shared-element name
            // taken from nb.
            if (getBuildSdkInt() >= 21) {
                this.thumbnailView.setTransitionName(nb);
            }
        }
        // Bit 4 is set only by invalidateAll, so highlighting and the click listener are applied
        // once per full rebind rather than on every video change.
        if ((dirtyFlags & 4L) != 0L) {
            ViewBinders.highlightTitle(this.mboundView0, Boolean.TRUE);
            ViewBinders.bindClick(this.mboundView0, this.mCallback45, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
