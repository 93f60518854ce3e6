/*
 * Data binding for the video detail actions layout. It maps 14 views, creates seven click
 * listeners with ids 1 to 7, and rebinds when the presenter, the view model or the view model's
 * two LiveData values change: the video item and the downloading state. Setters and LiveData
 * change callbacks OR bits into dirtyFlags under the object's lock and ask for a rebind.
 * executeBindings takes a copy of the flags, clears them, works out texts, visibilities and
 * drawables, and writes only to the view groups whose bits are set. Clicks go through onItemClick
 * to the presenter, or to the view model for watch later.
 */
package cc.evderen.downloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.appcompat.content.res.AppCompatResources;

import cc.evderen.cinemana.R;
import cc.evderen.cinemana.domain.models.local.Category;
import cc.evderen.cinemana.domain.models.local.VideoModel;
import cc.evderen.cinemana.domain.models.local.user.LogoutResponse;
import cc.evderen.downloader.views.DownloadButton;

import com.google.android.material.button.MaterialButton;

import io.reactivex.Single;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public class VideoDetailBinding extends VideoInfoTopActionsLayoutBinding implements IndexedClickListener.OnItemClickListener {
    public final View.OnClickListener downloadStartClickListener;
    public final View.OnClickListener downloadPauseClickListener;
    public final View.OnClickListener downloadDeleteClickListener;
    public final View.OnClickListener downloadClickListener;
    public final View.OnClickListener watchNowClickListener;
    public final View.OnClickListener watchLaterClickListener;
    public final View.OnClickListener ratingClickListener;
    // 1: video item, 2: downloading state, 4: presenter, 8: view model, 16: everything
    public long dirtyFlags = -1L;

    public VideoDetailBinding(DataBindingComponent component, View[] views) {
        // mapBindings places the views into an array with 14 slots by binding index, which the
        // private constructor then reads.
        this(component, views, ViewDataBinding.mapBindings(component, views, 14, null, null));
    }

    private VideoDetailBinding(DataBindingComponent component, View[] views, Object[] bindings) {
        // The 2 is the number of observed local fields: the two LiveData values registered in
        // slots 0 and 1.
        super(component, views[0], 2, (TextView) bindings[8], (TextView) bindings[11], (TextView) bindings[5],
                (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[6], (DownloadButton) bindings[12],
                (TextView) bindings[13], (TextView) bindings[7], (TextView) bindings[2], (MaterialButton) bindings[10],
                (ConstraintLayout) bindings[9], (TextView) bindings[0], (TextView) bindings[3]);
        // Clears the binding tags the layout put on each view, now that mapBindings has found the
        // views.
        this.seasonText.setTag(null);
        this.watchLaterView.setTag(null);
        this.categoriesText.setTag(null);
        this.descriptionText.setTag(null);
        this.detailsText.setTag(null);
        this.extraInfoText.setTag(null);
        this.downloadButton.setTag(null);
        this.downloadLabel.setTag(null);
        this.durationText.setTag(null);
        this.ratingText.setTag(null);
        this.watchNowButton.setTag(null);
        this.actionsLayout.setTag(null);
        this.viewsText.setTag(null);
        this.yearText.setTag(null);
        setRootTag(views);
        // The id given to each IndexedClickListener is what onItemClick receives, and the two
        // handlers use it to tell the seven controls apart.
        this.downloadClickListener = new IndexedClickListener(this, 7);
        this.watchNowClickListener = new IndexedClickListener(this, 2);
        this.watchLaterClickListener = new IndexedClickListener(this, 3);
        this.ratingClickListener = new IndexedClickListener(this, 1);
        this.downloadStartClickListener = new IndexedClickListener(this, 4);
        this.downloadDeleteClickListener = new IndexedClickListener(this, 6);
        this.downloadPauseClickListener = new IndexedClickListener(this, 5);
        // Marks everything dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 16 is the presenter and 38 the view model, the same ids the setters pass to
        // notifyPropertyChanged. Any other id returns false, meaning this binding has no such
        // variable.
        if (16 == variableId) {
            setPresenter((VideoInfoCallbacks) variable);
        } else {
            if (38 != variableId) {
                return false;
            }
            setViewModel((VideoInfoViewModel) variable);
        }
        return true;
    }

    @Override
    public void setPresenter(VideoInfoCallbacks presenter) {
        // The field is set before the flag, so the rebind that follows sees the new presenter. The
        // click handlers read this.presenter when a click happens, so bit 4 is in none of
        // executeBindings' masks.
        this.presenter = presenter;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(16);
        requestRebind();
    }

    @Override
    public void setViewModel(VideoInfoViewModel vm) {
        // Bit 8 is in every mask that reads the view model, so a new view model refreshes all
        // data-driven views and re-registers both LiveData observers.
        this.viewModel = vm;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(38);
        requestRebind();
    }

    private boolean onChangeViewModelVideoItem(MutableLiveData wrapper, int fieldId) {
        // Only field id 0, the LiveData value as a whole, counts as a change. Returning true tells
        // the base class to schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeViewModelDownloadingState(MutableLiveData wrapper, int fieldId) {
        // Same rule for the downloading state, which sets bit 2 so that only the views depending
        // on it are rebound.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Each handler ignores the ids of the other: 4 to 7 are download clicks, 1 to 3 watch clicks.
     */
    @Override
    public final void onItemClick(int id, View view) {
        handleDownloadClick(id, view);
        handleWatchClick(id, view);
    }

    /**
     * Ids 4, 5, 6 and 7 call the presenter's start, pause, delete and download callbacks. Other
     * ids, or a null presenter, do nothing.
     */
    public final void handleDownloadClick(int id, View view) {
        boolean present;
        if (id != 4) {
            if (id != 5) {
                if (id != 6) {
                    if (id == 7) {
                        VideoInfoCallbacks callbacks = this.presenter;
                        present = callbacks != null;
                        if (present) {
                            callbacks.onDownloadClick();
                        }
                    }
                } else {
                    VideoInfoCallbacks callbacks = this.presenter;
                    present = callbacks != null;
                    if (present) {
                        // Id 6 belongs to the download button's tertiary listener, so the clicked
                        // view is cast to DownloadButton for the delete callback.
                        callbacks.onDownloadDelete((DownloadButton) view);
                    }
                }
            } else {
                VideoInfoCallbacks callbacks = this.presenter;
                present = callbacks != null;
                if (present) {
                    callbacks.onDownloadPause();
                }
            }
        } else {
            VideoInfoCallbacks callbacks = this.presenter;
            present = callbacks != null;
            if (present) {
                callbacks.onDownloadStart();
            }
        }
    }

    /**
     * Id 1 calls the presenter's rating callback and id 2 its watch-now callback. Id 3 is handled
     * by the view model and its repository rather than by the presenter. Other ids do nothing.
     */
    public final void handleWatchClick(int id, View view) {
        boolean present;
        if (id != 1) {
            if (id != 2) {
                if (id == 3) {
                    VideoInfoViewModel vm = this.viewModel;
                    boolean present2 = vm != null;
                    if (present2) {
                        // A user who is not logged in only sees the login message; no request is
                        // sent and nothing is tracked.
                        if (vm.getSession().isLoggedIn()) {
                            VideoActionsController.WatchLaterHandler request = vm.getRepository().getWatchLaterHandler();
                            Single<Resource<LogoutResponse>> call;
                            // Both branches get the request from toggleWatchLater before changing
                            // the local flag. They differ only in the value written: "false" or
                            // "1". executeBindings counts only "1" as saved for later.
                            if (request.isWatchLater()) {
                                call = request.toggleWatchLater();
                                request.setWatchLater("false");
                            } else {
                                call = request.toggleWatchLater();
                                request.setWatchLater("1");
                            }
                            if (call != null) {
                                // The result goes to WatchLaterResultCallback, and the error
                                // lambda returns Unit without acting on the error. If there is no
                                // call, the subscription is skipped but the click is still tracked
                                // below.
                                vm.subscribeWithCallbacks(call, new WatchLaterResultCallback(vm), error -> Unit.INSTANCE);
                            }
                            vm.getEventTracker().track(vm.getTrackedItem(), 2);
                        } else {
                            vm.getMessenger().showMessage(R.string.login_message);
                        }
                    }
                }
            } else {
                VideoInfoCallbacks callbacks = this.presenter;
                present = callbacks != null;
                if (present) {
                    callbacks.onWatchNowClick();
                }
            }
        } else {
            VideoInfoCallbacks callbacks = this.presenter;
            present = callbacks != null;
            if (present) {
                callbacks.onRatingClick();
            }
        }
    }

    @Override
    public void executeBindings() {
        long flags;
        // The flags are copied and cleared together under the lock, so a change that arrives while
        // this bind runs sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        VideoInfoViewModel vm = this.viewModel;
        String externalId;
        String releaseYearDescription;
        String year;
        String ratingDescription;
        String duration;
        boolean downloadSucceeded;
        String stars;
        int durationVisibility;
        String watchLaterDescription;
        String viewsDescription;
        Resource videoItemData;
        boolean watchLater;
        List<Category> categories;
        int seasonVisibility;
        String seasonDescription;
        LiveData videoItem;
        VideoModel videoModel;
        String kind;
        // 0x1b is 16, 8, 2 and 1 together: everything, the view model, the downloading state or
        // the video item.
        if ((0x1bL & flags) != 0L) {
            // 0x19 leaves out bit 2, so a change in the downloading state alone does not recompute
            // the video item's fields.
            long videoFlags = flags & 0x19L;
            if (videoFlags != 0L) {
                if (vm != null) {
                    videoItem = vm.getVideoItem();
                } else {
                    videoItem = null;
                }
                // Observes the current video item LiveData in slot 0, so a later value change
                // calls onFieldChange with local id 0. Passing null drops the observation.
                updateLiveDataRegistration(0, videoItem);
                if (videoItem != null) {
                    videoItemData = (Resource) videoItem.getValue();
                } else {
                    videoItemData = null;
                }
                if (videoItemData != null) {
                    videoModel = (VideoModel) videoItemData.getData();
                } else {
                    videoModel = null;
                }
                String videoViewsNumber;
                String season;
                VideoStatus status;
                String episodeDesc;
                if (videoModel != null) {
                    duration = videoModel.getDuration();
                    videoViewsNumber = videoModel.getVideoViewsNumber();
                    year = videoModel.getYear();
                    season = videoModel.getSeason();
                    status = videoModel.getStatus();
                    episodeDesc = videoModel.getEpisodeDesc();
                    categories = videoModel.getCategories();
                    kind = videoModel.getKind();
                    stars = videoModel.getStars();
                } else {
                    stars = null;
                    status = null;
                    duration = null;
                    videoViewsNumber = null;
                    year = null;
                    season = null;
                    kind = null;
                    episodeDesc = null;
                    categories = null;
                }
                boolean shortDesc;
                // An empty duration hides durationText (8, GONE). A null duration is not counted
                // as empty, so the view stays visible (0, VISIBLE).
                if (duration != null) {
                    shortDesc = duration.isEmpty();
                } else {
                    shortDesc = false;
                }
                if (videoFlags != 0L) {
                    flags |= shortDesc ? 256L : 128L;
                }
                viewsDescription = this.viewsText.getResources().getString(R.string.video_views_description_txt, videoViewsNumber);
                releaseYearDescription = this.yearText.getResources().getString(R.string.txt_releaseYear) + " :" + year;
                String seasonLabel = this.seasonText.getResources().getString(R.string.txt_season) + "  " + season;
                ratingDescription = this.ratingText.getResources().getString(R.string.video_rating_description_txt, stars);
                String watchLaterState;
                if (status != null) {
                    watchLaterState = status.getWatchLater();
                } else {
                    watchLaterState = null;
                }
                boolean modelKind;
                if (kind != null) {
                    // Only kind "2" shows the season text; any other kind, or null, hides it.
                    modelKind = kind.equals("2");
                } else {
                    modelKind = false;
                }
                if ((flags & 0x19L) != 0L) {
                    flags |= modelKind ? 16384L : 8192L;
                }
                durationVisibility = shortDesc ? 8 : 0;
                String endDesc = seasonLabel + "  ";
                seasonVisibility = modelKind ? 0 : 8;
                if (watchLaterState != null) {
                    // Only the string "1" counts as saved for later, so the "false" written by the
                    // click handler reads as not saved.
                    watchLater = watchLaterState.equals("1");
                } else {
                    watchLater = false;
                }
                if ((flags & 0x19L) != 0L) {
                    flags |= watchLater ? 64L : 32L;
                }
                // The label, two spaces, the season, two spaces and the episode description. If
                // the label reads "Season", season "2" with episode "E5" gives "Season  2  E5".
                seasonDescription = endDesc + episodeDesc;
                watchLaterDescription = this.watchLaterView.getResources()
                        .getString(watchLater ? R.string.remove_from_watch_later_txt
                        : R.string.watch_later_txt_descriptive);
            } else {
                seasonDescription = null;
                watchLater = false;
                seasonVisibility = 0;
                ratingDescription = null;
                year = null;
                durationVisibility = 0;
                watchLaterDescription = null;
                kind = null;
                stars = null;
                releaseYearDescription = null;
                viewsDescription = null;
                videoItemData = null;
                duration = null;
                videoItem = null;
                videoModel = null;
                categories = null;
            }
            VideoModel currentVideo;
            // The external id comes from the view model's current video, and only when the view
            // model or everything changed.
            if ((flags & 0x18L) != 0L && (currentVideo = vm != null ? vm.getCurrentVideo() : null) != null) {
                externalId = currentVideo.getNb();
            } else {
                externalId = null;
            }
            LiveData downloadingState;
            if (vm != null) {
                downloadingState = vm.getDownloadingState();
            } else {
                downloadingState = null;
            }
            // Observes the downloading state in slot 1 whenever any of the four data bits is set.
            updateLiveDataRegistration(1, downloadingState);
            Resource downloadingStateData;
            if (downloadingState != null) {
                downloadingStateData = (Resource) downloadingState.getValue();
            } else {
                downloadingStateData = null;
            }
            Resource.Status downloadStatus;
            if (downloadingStateData != null) {
                downloadStatus = downloadingStateData.getStatus();
            } else {
                downloadStatus = null;
            }
            if (downloadStatus != null) {
                // Only a SUCCESS status counts; a null state or any other status gives false.
                downloadSucceeded = downloadStatus.equals(Resource.Status.SUCCESS);
            } else {
                downloadSucceeded = false;
            }
            // 0x200 marks a download that did not succeed, which triggers the check of kind "1"
            // below.
            if ((flags & 0x1bL) != 0L) {
                if (downloadSucceeded) {
                    flags |= 0x400L;
                } else {
                    flags |= 0x200L;
                }
            }
        } else {
            downloadSucceeded = false;
            seasonDescription = null;
            categories = null;
            watchLater = false;
            videoModel = null;
            kind = null;
            watchLaterDescription = null;
            stars = null;
            viewsDescription = null;
            releaseYearDescription = null;
            durationVisibility = 0;
            year = null;
            videoItemData = null;
            ratingDescription = null;
            videoItem = null;
            externalId = null;
            duration = null;
            seasonVisibility = 0;
        }
        boolean showLinks;
        // When the download has not succeeded, the video item is read again and the actions are
        // shown only for kind "1".
        if ((flags & 0x200L) != 0L) {
            if (vm != null) {
                videoItem = vm.getVideoItem();
            }
            updateLiveDataRegistration(0, videoItem);
            Resource itemData = videoItem != null ? (Resource) videoItem.getValue() : videoItemData;
            if (itemData != null) {
                videoModel = (VideoModel) itemData.getData();
            }
            if (videoModel != null) {
                kind = videoModel.getKind();
            }
            if (kind != null) {
                showLinks = kind.equals("1");
            } else {
                showLinks = false;
            }
        } else {
            showLinks = false;
        }
        long visibilityFlags = flags & 0x1bL;
        int watchLaterVisibility;
        if (visibilityFlags != 0L) {
            // A successful download shows the actions whatever the kind. For example, kind "2"
            // with a loading status gives false, so actionsLayout gets 8 (GONE).
            if (downloadSucceeded) {
                showLinks = true;
            }
            if (visibilityFlags != 0L) {
                flags |= showLinks ? 4096L : 2048L;
            }
            if (!showLinks) {
                watchLaterVisibility = 8;
            } else {
                watchLaterVisibility = 0;
            }
        } else {
            watchLaterVisibility = 0;
        }
        // Views fed by the video item are written only when the item, the view model or everything
        // changed.
        if ((flags & 0x19L) != 0L) {
            this.seasonText.setVisibility(seasonVisibility);
            DimensKt.setTextLocalized(this.seasonText, seasonDescription);
            DimensKt.setContentDescriptionText(this.watchLaterView, watchLaterDescription);
            TextView view = this.watchLaterView;
            Boolean isWatchLater = watchLater;
            Intrinsics.checkNotNullParameter(view, "<this>");
            Unit result;
            if (isWatchLater == null) {
                result = null;
            } else {
                Drawable drawable;
                // The current top drawable's constant state is compared with the red check mark's,
                // so the scale animation from 0.7 to 1.0 over 150 runs only when the icon is
                // switching to the check mark, and not on every rebind of an item already saved.
                if (isWatchLater) {
                    Drawable currentDrawable = ViewVisibility.INSTANCE.getTopDrawable(view);
                    Drawable.ConstantState state = currentDrawable == null ? null : currentDrawable.getConstantState();
                    Context context = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    Drawable checkMark = AppCompatResources.getDrawable(context, R.drawable.ic_check_mark_red);
                    if (!Intrinsics.areEqual(state, checkMark == null ? null : checkMark.getConstantState())) {
                        ViewVisibility.INSTANCE.animateScale(view, 0.7F, 1.0F, 150.0F);
                    }
                    Context viewContext = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(viewContext, "context");
                    drawable = AppCompatResources.getDrawable(viewContext, R.drawable.ic_check_mark_red);
                } else {
                    Context context = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    drawable = AppCompatResources.getDrawable(context, R.drawable.ic_add);
                }
                Intrinsics.checkNotNullParameter(view, "<this>");
                // Keeps the start, end and bottom drawables and replaces only the top one, at
                // index 1.
                Drawable[] sides = view.getCompoundDrawablesRelative();
                ViewVisibility.INSTANCE.setDrawablesRelative(view, sides[0], drawable, sides[2], sides[3]);
                result = Unit.INSTANCE;
            }
            if (result == null) {
                view.setVisibility(8);
            }
            TextViewBindingsKtKt.setCategories(this.categoriesText, categories, null);
            this.durationText.setVisibility(durationVisibility);
            TextViewBindingsKtKt.setDuration(this.durationText, duration);
            DimensKt.setContentDescriptionText(this.ratingText, ratingDescription);
            DimensKt.setTextLocalized(this.ratingText, stars);
            DimensKt.setContentDescriptionText(this.viewsText, viewsDescription);
            TextViewBindingsKtKt.setViewCount(this.viewsText, videoModel);
            DimensKt.setContentDescriptionText(this.yearText, releaseYearDescription);
            DimensKt.setTextLocalized(this.yearText, year);
        }
        // Fixed texts, content descriptions and click listeners are set only when everything is
        // invalidated, not on every data change.
        if ((flags & 0x10L) != 0L) {
            TextView watchLaterText = this.watchLaterView;
            TextBinder.setTextFromResource(watchLaterText, R.string.watch_later_txt, watchLaterText);
            ViewBinders.bindClick(this.watchLaterView, this.watchLaterClickListener, null);
            FrameLayout layout = this.downloadButton;
            DimensKt.setContentDescriptionText(layout, layout.getResources().getString(R.string.download_txt));
            // The download button's four listeners are start (4), pause (5), delete (6) and
            // download (7), matching handleDownloadClick.
            ViewBinders.setPrimaryClickListener(this.downloadButton, this.downloadStartClickListener);
            ViewBinders.setSecondaryClickListener(this.downloadButton, this.downloadPauseClickListener);
            ViewBinders.setTertiaryClickListener(this.downloadButton, this.downloadDeleteClickListener);
            ViewBinders.setQuaternaryClickListener(this.downloadButton, this.downloadClickListener);
            TextView label = this.downloadLabel;
            TextBinder.setTextFromResource(label, R.string.download_txt, label);
            ViewBinders.bindClick(this.ratingText, this.ratingClickListener, null);
            Button button = this.watchNowButton;
            DimensKt.setContentDescriptionText(button, button.getResources().getString(R.string.watch_now));
            MaterialButton materialButton = this.watchNowButton;
            ButtonBindings.setButtonText(materialButton, R.string.watch_now, materialButton);
            ViewBinders.bindClick(this.watchNowButton, this.watchNowClickListener, null);
        }
        if ((flags & 0x18L) != 0L) {
            this.downloadButton.setExternalId(externalId);
        }
        if ((flags & 0x1bL) != 0L) {
            // watchLaterVisibility, worked out above from showLinks, sets the visibility of the
            // whole actionsLayout.
            this.actionsLayout.setVisibility(watchLaterVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A rebind is pending while any bit is set, including the -1 set at construction.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns 16 instead of ORing it in, which is enough because every mask tested in
            // executeBindings includes 16.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the video item and 1 the downloading state, matching the slots passed
        // to updateLiveDataRegistration.
        if (localFieldId == 0) {
            return onChangeViewModelVideoItem((MutableLiveData) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeViewModelDownloadingState((MutableLiveData) object, fieldId);
    }
}
