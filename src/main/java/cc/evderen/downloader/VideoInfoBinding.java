/*
 * Binds a video details screen's views to a VideoInfoViewModel and a VideoInfoNavigator, and uses
 * bit flags in mDirtyFlags so each pass redoes only the parts whose inputs changed. setVariable
 * and onFieldChange set flag bits and request a rebind. executeBindings then snapshots and clears
 * the flags, reads LiveData and observable values from the view model, derives texts, colors and
 * visibilities, pushes them into the views and four included layout bindings, and then runs those
 * included bindings. Clicks on seven views arrive through IndexedClickListener at onItemClick,
 * which either forwards to the navigator or performs favorite, like and dislike actions through
 * the view model. The constructor calls invalidateAll so that a full first pass happens.
 */
package cc.evderen.downloader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.TextViewCompat;

import cc.evderen.cinemana.R;
import cc.evderen.cinemana.domain.models.local.VideoModel;
import cc.evderen.cinemana.domain.models.local.user.LogoutResponse;
import cc.evderen.cinemana.utils.ExpandableTextView;
import cc.evderen.cinemana.utils.StatusView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.Single;
import kotlin.Unit;

import java.util.List;

/**
 * The class gets its bound view references from DataBindingBase and implements the click
 * interface, so one onItemClick method serves all seven listeners created in the constructor.
 * After construction, every read and write of mDirtyFlags happens inside synchronized(this). That
 * lets setVariable and onFieldChange mark changes while executeBindings takes a consistent
 * snapshot.
 */
public class VideoInfoBinding extends DataBindingBase implements IndexedClickListener.OnItemClickListener {
    /**
     * Describes four included layouts placed inside binding slot 3; the 25 matches the size of the
     * slot array that mapBindings fills in the public constructor.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(25);
    /**
     * Maps view ids that carry no binding expression to slots 19 through 24, so mapBindings still
     * finds those views and places them in the array.
     */
    public static final SparseIntArray sViewsWithIds;
    // 0x1000 rebinds everything, 0x400 marks the navigator, 0x800 the view model
    public long mDirtyFlags = -1L;
    /**
     * Status view in slot 14; it receives the video resource's status and message, and the
     * navigator.
     */
    public final StatusView mboundView14;
    /**
     * Favorite icon in slot 2. Its tint and content description follow the favorite state, and its
     * clicks reach onItemClick with id 1.
     */
    public final AppCompatImageView mboundView2;
    /**
     * The seven listeners are created once in the constructor and attached to their views only on
     * a full rebind, when the 0x1000 bit is set.
     */
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback7;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback1;

    static {
        // The included layouts sit in slot 3, the content ConstraintLayout, and take binding slots
        // 15 to 18 in the same order as their layout names and resource ids.
        sIncludes.setIncludes(3, new String[]{"video_info_top_actions_layout", "video_info_seasons_layout",
                "video_info_cast_and_crew_layout", "videos_layout"}, new int[]{15, 16, 17, 18},
                new int[]{R.layout.video_info_top_actions_layout,
                R.layout.video_info_seasons_layout,
                R.layout.video_info_cast_and_crew_layout,
                R.layout.videos_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_info_appbar, 19);
        sViewsWithIds.put(R.id.video_info_collapsing_toolbar, 20);
        sViewsWithIds.put(R.id.video_info_poster_fade_overlay, 21);
        sViewsWithIds.put(R.id.video_info_toolbar, 22);
        sViewsWithIds.put(R.id.root_scroll_view, 23);
        sViewsWithIds.put(R.id.likes_dislikes, 24);
    }

    /**
     * Collects all 25 views and included bindings from the inflated root in one pass, then hands
     * the array to the private constructor.
     */
    public VideoInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private VideoInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of local field ids this binding observes, matching cases 0 to 9 in
        // onFieldChange. Each array slot is cast to the view or binding type expected at that
        // position, so the layout must put those types at those slots or the casts fail.
        super(bindingComponent, root, 10, (SimpleDraweeView) bindings[6], (LinearLayout) bindings[24],
                (ConstraintLayout) bindings[3], (NestedScrollView) bindings[23], (FloatingActionButton) bindings[13],
                (AppBarLayout) bindings[19], (VideoInfoCastAndCrewLayoutBinding) bindings[17],
                (CollapsingToolbarLayout) bindings[20], (ExpandableTextView) bindings[7], (TextView) bindings[9],
                (TextView) bindings[11], (TextView) bindings[8], (TextView) bindings[5], (SimpleDraweeView) bindings[1],
                (AppCompatImageView) bindings[21], (VideosLayoutBinding) bindings[18], (CoordinatorLayout) bindings[0],
                (MaterialButton) bindings[12], (TextView) bindings[10], (Toolbar) bindings[22],
                (VideoInfoTopActionsLayoutBinding) bindings[15], (TextView) bindings[4],
                (VideoInfoSeasonsLayoutBinding) bindings[16]);
        // Clearing the tags removes the markers mapBindings used to find bound views, so they are
        // not left behind as view tags.
        this.draweeView.setTag(null);
        this.mboundView14 = (StatusView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.contentLayout.setTag(null);
        this.shareView.setTag(null);
        // Each included binding is attached to this one as its container; the null checks skip an
        // include that the inflated layout does not contain.
        ViewDataBinding castAndCrew = this.castAndCrewLayout;
        if (castAndCrew != null) {
            setContainedBinding(castAndCrew);
        }
        this.descriptionView.setTag(null);
        this.dislikeButton.setTag(null);
        this.episodesTitle.setTag(null);
        this.likeButton.setTag(null);
        this.parentalRatingView.setTag(null);
        this.posterView.setTag(null);
        ViewDataBinding videos = this.videosLayout;
        if (videos != null) {
            setContainedBinding(videos);
        }
        this.showCommentsButton.setTag(null);
        this.subscribeButton.setTag(null);
        ViewDataBinding topActions = this.topActionsLayout;
        if (topActions != null) {
            setContainedBinding(topActions);
        }
        this.watchTrailerButton.setTag(null);
        ViewDataBinding seasons = this.seasonsLayout;
        if (seasons != null) {
            setContainedBinding(seasons);
        }
        // Storing the binding under R.id.dataBinding lets DataBindingUtil return this object when
        // later given the root view.
        root.setTag(R.id.dataBinding, this);
        // Each callback id matches a case in onItemClick: 1 favorite icon, 2 trailer, 3 like, 4
        // dislike, 5 subscribe, 6 comments, 7 share.
        this.mCallback4 = new IndexedClickListener(this, 4);
        this.mCallback7 = new IndexedClickListener(this, 7);
        this.mCallback2 = new IndexedClickListener(this, 2);
        this.mCallback5 = new IndexedClickListener(this, 5);
        this.mCallback3 = new IndexedClickListener(this, 3);
        this.mCallback6 = new IndexedClickListener(this, 6);
        this.mCallback1 = new IndexedClickListener(this, 1);
        // Marks everything dirty and requests the first rebind, so the static click bindings and
        // fixed texts are applied once.
        this.invalidateAll();
    }

    /**
     * Passes the same owner to the four included bindings, so their LiveData observers follow the
     * same lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.topActionsLayout.setLifecycleOwner(lifecycleOwner);
        this.seasonsLayout.setLifecycleOwner(lifecycleOwner);
        this.castAndCrewLayout.setLifecycleOwner(lifecycleOwner);
        this.videosLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts only variable id 16, stored as the navigator, and id 38, stored as the view model.
     * Any other id returns false, so the caller knows it was not handled. Each accepted value sets
     * its flag bit under the lock, notifies property observers and schedules a rebind instead of
     * binding at once.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (16 == variableId) {
            this.navigator = (VideoInfoNavigator) variable;
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
            }
            this.notifyPropertyChanged(16);
            this.requestRebind();
        } else {
            if (38 != variableId) {
                return false;
            }
            this.viewModel = (VideoInfoViewModel) variable;
            synchronized (this) {
                this.mDirtyFlags |= 0x800L;
            }
            this.notifyPropertyChanged(38);
            this.requestRebind();
        }
        return true;
    }

    /**
     * Receives every click from the seven IndexedClickListener instances, keyed by the id each one
     * was built with. Ids 1, 3 and 4 need the view model and a logged-in session; they show the
     * login message when logged out and do nothing while the view model is null.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        // Shared by the like and dislike cases to hold the video status read a second time from
        // the video LiveData.
        VideoStatus otherStatus = null;
        switch (sourceId) {
            case 1: {
                VideoInfoViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    if (viewModel.getSession().isLoggedIn()) {
                        VideoActionsController.FavoriteHandler actions =
                                viewModel.getActionsController().getFavoriteHandler();
                        Single<Resource<LogoutResponse>> request;
                        // Both branches send the same toggle request; only the local favorite flag
                        // differs. It is set to the opposite of its state before the click, so the
                        // local state flips before any server response arrives.
                        if (actions.isFavorite()) {
                            request = actions.toggleFavorite();
                            actions.setFavorite(false);
                        } else {
                            request = actions.toggleFavorite();
                            actions.setFavorite(true);
                        }
                        // A null request sends nothing. Responses go to FavoriteResponseHandler,
                        // and the error callback does nothing but return Unit. The tracking call
                        // below runs on every logged-in click, whether or not a request was made.
                        if (request != null) {
                            viewModel.subscribeWithCallbacks(request, new FavoriteResponseHandler(viewModel), error -> Unit.INSTANCE);
                        }
                        viewModel.getTracker().track(viewModel.getEventSource(), 21);
                        break;
                    }
                    // Reached only when the session is not logged in, because the logged-in path
                    // breaks out of the switch before this line.
                    viewModel.getMessenger().showMessage(R.string.login_message);
                }
                break;
            }
            // Navigation clicks, here and in cases 5, 6 and 7, need neither a login nor the view
            // model; they are dropped silently while no navigator has been set.
            case 2: {
                VideoInfoNavigator navigator = this.navigator;
                if (navigator != null) {
                    navigator.onWatchTrailerClick();
                }
                break;
            }
            case 3: {
                VideoInfoViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    if (viewModel.getSession().isLoggedIn()) {
                        VideoActionsController.LikeHandler actions =
                                viewModel.getActionsController().getLikeHandler();
                        Single<Resource<LogoutResponse>> request;
                        // Clicking like on a video that is already liked undoes the like: the like
                        // count drops by one, and both like states are cleared and sent in one
                        // request.
                        if (actions.isLiked()) {
                            actions.updateLikesNumber(-1);
                            request = actions.clearLikeStatesAndSend();
                        } else {
                            if (actions.isDisliked()) {
                                actions.updateDisLikesNumber(-1);
                            }
                            // The status is changed in place on the VideoModel held by the
                            // LiveData; no new value is posted here. A missing resource, model or
                            // status at any level simply skips that update.
                            Resource videoResource = viewModel.getVideoLiveData().getValue();
                            VideoModel video;
                            VideoStatus status;
                            if (videoResource != null && (video = (VideoModel) videoResource.getData()) != null) {
                                status = video.getStatus();
                            } else {
                                status = null;
                            }
                            if (status != null) {
                                status.setLiked(true);
                            }
                            // The same LiveData value is read again to clear the disliked flag;
                            // both reads reach the same status object unless the value was
                            // replaced between them.
                            Resource currentResource = viewModel.getVideoLiveData().getValue();
                            if (currentResource != null) {
                                VideoModel current = (VideoModel) currentResource.getData();
                                if (current != null) {
                                    otherStatus = current.getStatus();
                                }
                            }
                            if (otherStatus != null) {
                                otherStatus.setDisLiked(false);
                            }
                            actions.updateLikesNumber(1);
                            request = actions.sendLikeState();
                        }
                        // Responses go to LikeResponseHandler. The error callback does nothing but
                        // return Unit, so a failure leaves the counts and states as this method
                        // already set them.
                        if (request != null) {
                            viewModel.subscribeWithCallbacks(request, new LikeResponseHandler(viewModel), error -> Unit.INSTANCE);
                        }
                        viewModel.getTracker().track(viewModel.getEventSource(), 23);
                        break;
                    }
                    viewModel.getMessenger().showMessage(R.string.login_message);
                }
                break;
            }
            // Mirrors the like case. Clicking dislike on a video that is already disliked clears
            // both states and lowers the dislike count. Otherwise a like is taken off the like
            // count if present, the status becomes disliked and not liked, and the dislike count
            // rises. Example: 10 likes, 3 dislikes and liked true give 9 likes and 4 dislikes.
            case 4: {
                VideoInfoViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    if (viewModel.getSession().isLoggedIn()) {
                        VideoActionsController.LikeHandler actions =
                                viewModel.getActionsController().getLikeHandler();
                        Single<Resource<LogoutResponse>> request;
                        if (actions.isDisliked()) {
                            actions.updateDisLikesNumber(-1);
                            request = actions.clearLikeStatesAndSend();
                        } else {
                            if (actions.isLiked()) {
                                actions.updateLikesNumber(-1);
                            }
                            Resource videoResource = viewModel.getVideoLiveData().getValue();
                            VideoModel video;
                            VideoStatus status;
                            if (videoResource != null && (video = (VideoModel) videoResource.getData()) != null) {
                                status = video.getStatus();
                            } else {
                                status = null;
                            }
                            if (status != null) {
                                status.setLiked(false);
                            }
                            Resource currentResource = viewModel.getVideoLiveData().getValue();
                            if (currentResource != null) {
                                VideoModel current = (VideoModel) currentResource.getData();
                                if (current != null) {
                                    otherStatus = current.getStatus();
                                }
                            }
                            if (otherStatus != null) {
                                otherStatus.setDisLiked(true);
                            }
                            actions.updateDisLikesNumber(1);
                            request = actions.sendLikeState();
                        }
                        if (request != null) {
                            viewModel.subscribeWithCallbacks(request, new DislikeResponseHandler(viewModel), error -> Unit.INSTANCE);
                        }
                        // Tracked with its own event number, different from the numbers used for
                        // the favorite click (21) and the like click (23).
                        viewModel.getTracker().track(viewModel.getEventSource(), 24);
                        break;
                    }
                    viewModel.getMessenger().showMessage(R.string.login_message);
                }
                break;
            }
            case 5: {
                VideoInfoNavigator navigator = this.navigator;
                if (navigator != null) {
                    navigator.onSubscribeClick();
                }
                break;
            }
            case 6: {
                VideoInfoNavigator navigator = this.navigator;
                if (navigator != null) {
                    navigator.onShowCommentsClick();
                }
                break;
            }
            case 7: {
                VideoInfoNavigator navigator = this.navigator;
                if (navigator != null) {
                    navigator.onShareClick();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs one binding pass. It takes and clears the dirty flags under the lock, computes each
     * derived value whose input bits are set, and writes to views only in blocks whose mask
     * matches. Masks combine the full-rebind bit, the view model bit and the bit of the LiveData
     * or observable a value depends on. Example: a subscription change alone (0x80) writes only
     * the subscribe button's text, color, enabled state, tint and visibility.
     */
    @Override
    public void executeBindings() {
        // Kept in a local so every status test below compares by identity against the SUCCESS
        // constant; a null status never matches.
        Resource.Status success = Resource.Status.SUCCESS;
        long dirtyFlags;
        // Taking and zeroing the flags in one locked step keeps any change marked during this pass
        // for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The variables are read once, so the whole pass works with the same navigator and view
        // model.
        VideoInfoNavigator navigator = this.navigator;
        VideoInfoViewModel viewModel = this.viewModel;
        // Each derived value gets a default (null, false or 0) on every path that skips its
        // computation. Each value is written to a view only under a mask that also triggers its
        // computation.
        int videosKind;
        boolean subscribed;
        boolean subscribeEnabled;
        boolean disliked;
        int contentVisibility;
        String videoDisLikesNumber;
        int trailerVisibility;
        int seasonsVisibility;
        int favoriteTint;
        String nb;
        int subscribeColor;
        int descriptionVisibility;
        boolean isSeries;
        String subscribeText;
        Resource.Status resourceStatus;
        boolean liked;
        String parentSkipping;
        MutableLiveData videoLiveData;
        String imgMediumThumbObjUrl;
        List relatedVideos;
        boolean ratingEmpty;
        Resource seasonsResource;
        boolean videosLoading;
        int commentsVisibility;
        String message;
        String favoriteDescription;
        String videoLikesNumber;
        MutableLiveData seasonsLiveData;
        LiveData subscriptionLiveData;
        Resource subscriptionResource;
        String arContent;
        String enContent;
        String imgObjUrl;
        String parentalRating;
        // 0x19b9 joins every input bit that feeds a derived value: video (0x1), rating (0x8),
        // seasons (0x10), videos state (0x20), subscription (0x80) and related videos (0x100),
        // plus the view model and full-rebind bits. The included-binding bits 0x2, 0x4, 0x40 and
        // 0x200 are not part of it.
        if ((0x19b9L & dirtyFlags) != 0L) {
            // The video value is also read on seasons and subscription changes, because its series
            // check decides the episodes title and subscribe button visibility.
            if ((0x1891L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    videoLiveData = viewModel.getVideo();
                } else {
                    videoLiveData = null;
                }
                // Registering under local id 0 makes later changes to this LiveData come back
                // through onFieldChange case 0 as bit 0x1. Registering a different or null
                // LiveData replaces the previous registration.
                updateLiveDataRegistration(0, videoLiveData);
                Resource videoResource;
                if (videoLiveData != null) {
                    videoResource = (Resource) videoLiveData.getValue();
                } else {
                    videoResource = null;
                }
                // Status and message are needed only when the video bit, the view model bit or the
                // full-rebind bit is set. A seasons or subscription change alone leaves them at
                // their defaults, and their view writes are skipped in that pass.
                long statusFlags = dirtyFlags & 0x1801L;
                if (statusFlags != 0L) {
                    if (videoResource != null) {
                        resourceStatus = videoResource.getStatus();
                        message = videoResource.getMessage();
                    } else {
                        message = null;
                        resourceStatus = null;
                    }
                    int isSuccess;
                    // The content layout is GONE (8) unless the video resource status is SUCCESS.
                    // A null resource counts as not successful, so the content stays hidden until
                    // data arrives.
                    if (resourceStatus == success) {
                        isSuccess = 1;
                    } else {
                        isSuccess = 0;
                    }
                    if (statusFlags != 0L) {
                        // The high bits set here record which branch was taken; only the ones
                        // tested later in this method change what is bound.
                        dirtyFlags |= isSuccess != 0 ? 4294967296L : 2147483648L;
                    }
                    if (isSuccess == 0) {
                        contentVisibility = 8;
                    } else {
                        contentVisibility = 0;
                    }
                } else {
                    message = null;
                    resourceStatus = null;
                    contentVisibility = 0;
                }
                VideoModel video;
                if (videoResource != null) {
                    video = (VideoModel) videoResource.getData();
                } else {
                    video = null;
                }
                long detailsFlags = dirtyFlags & 0x1801L;
                if (detailsFlags != 0L) {
                    String trailer;
                    boolean showComments;
                    VideoStatus status;
                    // A null video leaves every field null and showComments false, which makes the
                    // comments button GONE.
                    if (video != null) {
                        status = video.getStatus();
                        imgMediumThumbObjUrl = video.getImgMediumThumbObjUrl();
                        videoLikesNumber = video.getVideoLikesNumber();
                        videoDisLikesNumber = video.getVideoDisLikesNumber();
                        enContent = video.getEnContent();
                        arContent = video.getArContent();
                        showComments = video.getShowComments();
                        trailer = video.getTrailer();
                        imgObjUrl = video.getImgObjUrl();
                        parentSkipping = video.getParentSkipping();
                    } else {
                        enContent = null;
                        trailer = null;
                        imgObjUrl = null;
                        videoDisLikesNumber = null;
                        videoLikesNumber = null;
                        arContent = null;
                        imgMediumThumbObjUrl = null;
                        status = null;
                        parentSkipping = null;
                        showComments = false;
                    }
                    if (detailsFlags != 0L) {
                        dirtyFlags |= showComments ? 1073741824L : 536870912L;
                    }
                    // Like, dislike and favorite all default to false when the status object is
                    // missing.
                    boolean favorite;
                    if (status != null) {
                        liked = status.getLiked();
                        disliked = status.getDisLiked();
                        favorite = status.getFavorite();
                    } else {
                        liked = false;
                        disliked = false;
                        favorite = false;
                    }
                    // Bit 0x2000000000 means not liked, and it is what later enables building the
                    // like description from the like count; bit 0x20000, set for not disliked,
                    // plays the same role for the dislike description.
                    if ((dirtyFlags & 0x1801L) != 0L) {
                        if (liked) {
                            dirtyFlags |= 0x4000000000L;
                        } else {
                            dirtyFlags |= 0x2000000000L;
                        }
                    }
                    if ((dirtyFlags & 0x1801L) != 0L) {
                        dirtyFlags |= disliked ? 262144L : 131072L;
                    }
                    if ((dirtyFlags & 0x1801L) != 0L) {
                        long withFavorite;
                        long favoriteFlag;
                        if (favorite) {
                            withFavorite = dirtyFlags | 0x400000L;
                            favoriteFlag = 1099511627776L;
                        } else {
                            withFavorite = dirtyFlags | 0x200000L;
                            favoriteFlag = 549755813888L;
                        }
                        dirtyFlags = withFavorite | favoriteFlag;
                    }
                    // A null English description counts as not empty, so the description view
                    // stays visible; only an empty string makes it GONE. The trailer below follows
                    // the same rule: null keeps the trailer button visible, and an empty string
                    // hides it.
                    boolean enContentEmpty;
                    if (enContent != null) {
                        enContentEmpty = enContent.isEmpty();
                    } else {
                        enContentEmpty = false;
                    }
                    if ((dirtyFlags & 0x1801L) != 0L) {
                        dirtyFlags |= enContentEmpty ? 16777216L : 8388608L;
                    }
                    if (showComments) {
                        commentsVisibility = 0;
                    } else {
                        commentsVisibility = 8;
                    }
                    boolean trailerEmpty;
                    if (trailer != null) {
                        trailerEmpty = trailer.isEmpty();
                    } else {
                        trailerEmpty = false;
                    }
                    if ((dirtyFlags & 0x1801L) != 0L) {
                        dirtyFlags |= trailerEmpty ? 1048576L : 524288L;
                    }
                    // The favorite icon's accessibility text and tint both follow the favorite
                    // flag: the remove text with the accent color when favorite, and the add text
                    // with the primary text color otherwise.
                    favoriteDescription = this.mboundView2.getResources()
                            .getString(favorite ? R.string.remove_from_favorites_txt
                            : R.string.add_to_favorites_txt);
                    AppCompatImageView favoriteView = this.mboundView2;
                    int tintColor;
                    if (favorite) {
                        tintColor = R.color.colorAccent;
                    } else {
                        tintColor = R.color.primaryTextColor;
                    }
                    favoriteTint = ViewDataBinding.getColorFromResource(favoriteView, tintColor);
                    trailerVisibility = trailerEmpty ? 8 : 0;
                    descriptionVisibility = enContentEmpty ? 8 : 0;
                } else {
                    arContent = null;
                    disliked = false;
                    imgMediumThumbObjUrl = null;
                    videoLikesNumber = null;
                    videoDisLikesNumber = null;
                    parentSkipping = null;
                    enContent = null;
                    descriptionVisibility = 0;
                    trailerVisibility = 0;
                    imgObjUrl = null;
                    liked = false;
                    favoriteDescription = null;
                    favoriteTint = 0;
                    commentsVisibility = 0;
                }
                // The kind string decides two things. "2" sets isSeries, which shows the seasons
                // layout and allows the episodes title and subscribe button to appear. "1" selects
                // video kind 6 for the related videos layout instead of 4. A null kind gives false
                // for both checks.
                String kind;
                if (video != null) {
                    kind = video.getKind();
                } else {
                    kind = null;
                }
                if (kind != null) {
                    isSeries = kind.equals("2");
                } else {
                    isSeries = false;
                }
                if ((dirtyFlags & 0x1801L) != 0L) {
                    dirtyFlags |= isSeries ? 67108864L : 33554432L;
                }
                // Bit 0x1000000000000 (series, under the subscribe mask) later allows reading the
                // subscription status. Bit 0x4000000000000 (series, under the episodes mask) later
                // allows reading the seasons status.
                if ((dirtyFlags & 0x1881L) != 0L) {
                    if (isSeries) {
                        dirtyFlags |= 0x1000000000000L;
                    } else {
                        dirtyFlags |= 0x800000000000L;
                    }
                }
                if ((dirtyFlags & 0x1811L) != 0L) {
                    if (isSeries) {
                        dirtyFlags |= 0x4000000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000000L;
                    }
                }
                long kindFlags = dirtyFlags & 0x1801L;
                // The seasons layout is GONE (8) only when the video bits are set and the kind is
                // not "2". Without those bits it defaults to visible, but it is then not written.
                seasonsVisibility = kindFlags != 0L && !isSeries ? 8 : 0;
                if (kindFlags != 0L) {
                    boolean isMovie;
                    if (kind != null) {
                        isMovie = kind.equals("1");
                    } else {
                        isMovie = false;
                    }
                    if (kindFlags != 0L) {
                        dirtyFlags |= isMovie ? 65536L : 32768L;
                    }
                    if (isMovie) {
                        videosKind = 6;
                    } else {
                        videosKind = 4;
                    }
                } else {
                    videosKind = 0;
                }
            } else {
                // Reached when only the rating, videos state or related videos bits changed. All
                // video-derived values fall back to defaults, and none of the views that use them
                // are written in this pass.
                videosKind = 0;
                commentsVisibility = 0;
                seasonsVisibility = 0;
                message = null;
                videoLikesNumber = null;
                videoDisLikesNumber = null;
                imgObjUrl = null;
                favoriteDescription = null;
                contentVisibility = 0;
                trailerVisibility = 0;
                liked = false;
                isSeries = false;
                resourceStatus = null;
                arContent = null;
                enContent = null;
                descriptionVisibility = 0;
                videoLiveData = null;
                imgMediumThumbObjUrl = null;
                disliked = false;
                parentSkipping = null;
                favoriteTint = 0;
            }
            // The parental rating is recomputed on its own bit 0x8 and registered under local id
            // 3.
            long ratingFlags = dirtyFlags & 0x1808L;
            if (ratingFlags != 0L) {
                LiveData parentalRatingLiveData;
                if (viewModel != null) {
                    parentalRatingLiveData = viewModel.getParentalRating();
                } else {
                    parentalRatingLiveData = null;
                }
                updateLiveDataRegistration(3, parentalRatingLiveData);
                ParentalInfo ratingInfo;
                if (parentalRatingLiveData != null) {
                    ratingInfo = (ParentalInfo) parentalRatingLiveData.getValue();
                } else {
                    ratingInfo = null;
                }
                if (ratingInfo != null) {
                    parentalRating = ratingInfo.rating;
                } else {
                    parentalRating = null;
                }
                // Blank ratings are found after trimming; a null rating leaves ratingEmpty false
                // and is caught later by the null test. Example: "  " trims to "", which is empty,
                // while null is not empty but is null; both end with the rating view hidden.
                String trimmedRating;
                if (parentalRating != null) {
                    trimmedRating = parentalRating.trim();
                } else {
                    trimmedRating = null;
                }
                if (trimmedRating != null) {
                    ratingEmpty = trimmedRating.isEmpty();
                } else {
                    ratingEmpty = false;
                }
                if (ratingFlags != 0L) {
                    dirtyFlags |= ratingEmpty ? 268435456L : 134217728L;
                }
            } else {
                parentalRating = null;
                ratingEmpty = false;
            }
            // Only the seasons LiveData and its current value are kept here. The seasons layout
            // receives the LiveData itself, and the status test for the episodes title comes
            // later.
            if ((dirtyFlags & 0x1810L) != 0L) {
                if (viewModel != null) {
                    seasonsLiveData = viewModel.getSeasons();
                } else {
                    seasonsLiveData = null;
                }
                updateLiveDataRegistration(4, seasonsLiveData);
                if (seasonsLiveData != null) {
                    seasonsResource = (Resource) seasonsLiveData.getValue();
                } else {
                    seasonsResource = null;
                }
            } else {
                seasonsResource = null;
                seasonsLiveData = null;
            }
            // The videos state is an observable rather than LiveData, so it uses
            // updateRegistration under local id 5; its loading flag goes to the related videos
            // layout.
            if ((dirtyFlags & 0x1820L) != 0L) {
                VideoSeasonsState videosState;
                if (viewModel != null) {
                    videosState = viewModel.getVideosState();
                } else {
                    videosState = null;
                }
                updateRegistration(5, videosState);
                if (videosState != null) {
                    videosLoading = videosState.getLoading();
                } else {
                    videosLoading = false;
                }
            } else {
                videosLoading = false;
            }
            // The current video's nb is read only on view model or full-rebind changes, because
            // getCurrentVideo is not registered for observation here; it becomes the poster's
            // transition name.
            if ((dirtyFlags & 0x1800L) != 0L) {
                VideoModel currentVideo;
                if (viewModel != null) {
                    currentVideo = viewModel.getCurrentVideo();
                } else {
                    currentVideo = null;
                }
                if (currentVideo != null) {
                    nb = currentVideo.getNb();
                } else {
                    nb = null;
                }
            } else {
                nb = null;
            }
            // The subscription resource holds a Boolean. Null means unknown and disables the
            // button, and safeUnbox turns null into false for the subscribed flag. Example: true
            // gives the subscribed text, the accent color and an enabled button; null gives the
            // subscribe text, the primary text color and a disabled button.
            long subscriptionFlags = dirtyFlags & 0x1880L;
            if (subscriptionFlags != 0L) {
                if (viewModel != null) {
                    subscriptionLiveData = viewModel.getSubscription();
                } else {
                    subscriptionLiveData = null;
                }
                updateLiveDataRegistration(7, subscriptionLiveData);
                if (subscriptionLiveData != null) {
                    subscriptionResource = (Resource) subscriptionLiveData.getValue();
                } else {
                    subscriptionResource = null;
                }
                Boolean subscribedValue;
                if (subscriptionResource != null) {
                    subscribedValue = (Boolean) subscriptionResource.getData();
                } else {
                    subscribedValue = null;
                }
                subscribed = ViewDataBinding.safeUnbox(subscribedValue);
                boolean subscriptionMissing;
                if (subscribedValue == null) {
                    subscriptionMissing = true;
                } else {
                    subscriptionMissing = false;
                }
                if (subscriptionFlags != 0L) {
                    long withSubscribed;
                    long subscribedFlag;
                    if (subscribed) {
                        withSubscribed = dirtyFlags | 0x4000L;
                        subscribedFlag = 17592186044416L;
                    } else {
                        withSubscribed = dirtyFlags | 0x2000L;
                        subscribedFlag = 8796093022208L;
                    }
                    dirtyFlags = withSubscribed | subscribedFlag;
                }
                if ((dirtyFlags & 0x1880L) != 0L) {
                    dirtyFlags |= subscriptionMissing ? 70368744177664L : 35184372088832L;
                }
                if (subscribed) {
                    subscribeText = this.subscribeButton.getResources().getString(R.string.subscribed_txt);
                } else {
                    subscribeText = this.subscribeButton.getResources().getString(R.string.subscribe_txt);
                }
                subscribeColor = ViewDataBinding.getColorFromResource(this.subscribeButton,
                        subscribed ? R.color.colorAccent : R.color.primaryTextColor);
                subscribeEnabled = !subscriptionMissing;
            } else {
                subscribeText = null;
                subscriptionResource = null;
                subscribeEnabled = false;
                subscriptionLiveData = null;
                subscribeColor = 0;
                subscribed = false;
            }
            // Related videos come as a list inside a resource; a null resource or null data passes
            // null to the videos layout.
            if ((dirtyFlags & 0x1900L) != 0L) {
                LiveData relatedLiveData;
                if (viewModel != null) {
                    relatedLiveData = viewModel.getRelatedVideos();
                } else {
                    relatedLiveData = null;
                }
                updateLiveDataRegistration(8, relatedLiveData);
                Resource relatedResource;
                if (relatedLiveData != null) {
                    relatedResource = (Resource) relatedLiveData.getValue();
                } else {
                    relatedResource = null;
                }
                if (relatedResource != null) {
                    relatedVideos = (List) relatedResource.getData();
                } else {
                    relatedVideos = null;
                }
            } else {
                relatedVideos = null;
            }
        } else {
            // Reached when no input bit for a derived value is set, as with a navigator-only
            // change; everything keeps its default, and the navigator block is the only own block
            // that writes views.
            videoLiveData = null;
            imgMediumThumbObjUrl = null;
            favoriteTint = 0;
            videosKind = 0;
            isSeries = false;
            seasonsResource = null;
            ratingEmpty = false;
            videosLoading = false;
            subscriptionLiveData = null;
            subscribed = false;
            parentalRating = null;
            subscribeText = null;
            resourceStatus = null;
            subscriptionResource = null;
            videoDisLikesNumber = null;
            nb = null;
            arContent = null;
            imgObjUrl = null;
            disliked = false;
            subscribeEnabled = false;
            liked = false;
            trailerVisibility = 0;
            seasonsVisibility = 0;
            subscribeColor = 0;
            parentSkipping = null;
            message = null;
            favoriteDescription = null;
            descriptionVisibility = 0;
            contentVisibility = 0;
            commentsVisibility = 0;
            relatedVideos = null;
            videoLikesNumber = null;
            seasonsLiveData = null;
            enContent = null;
        }
        // The like description with the count is built only when the video is not liked; when it
        // is liked, the remove-like string replaces it below.
        String likeDescription;
        if ((dirtyFlags & 0x2000000000L) != 0L) {
            likeDescription = likeButton.getResources()
                    .getString(R.string.like_this_video_with_others_txt, videoLikesNumber);
        } else {
            likeDescription = null;
        }
        int seasonsLoaded;
        // The episodes title needs a successful seasons resource. The LiveData is fetched and
        // registered again because this bit can be set in a pass where the earlier seasons read
        // was skipped, such as a video-only change.
        if ((dirtyFlags & 0x4000000000000L) != 0L) {
            if (viewModel != null) {
                seasonsLiveData = viewModel.getSeasons();
            }
            updateLiveDataRegistration(4, seasonsLiveData);
            Resource seasonsResult = seasonsLiveData != null ? (Resource) seasonsLiveData.getValue() : seasonsResource;
            if ((seasonsResult != null ? seasonsResult.getStatus() : null) == success) {
                seasonsLoaded = 1;
            } else {
                seasonsLoaded = 0;
            }
        } else {
            seasonsLoaded = 0;
        }
        String dislikeDescription;
        if ((dirtyFlags & 0x20000L) != 0L) {
            dislikeDescription = dislikeButton.getResources()
                    .getString(R.string.dislike_this_video_with_others_txt, videoDisLikesNumber);
        } else {
            dislikeDescription = null;
        }
        // hideRating starts at 1 only for a null rating, since bit 0x8000000 means the trimmed
        // rating was not empty; an empty trimmed rating sets it in the visibility step below.
        int hideRating;
        if ((dirtyFlags & 0x8000000L) != 0L && parentalRating == null) {
            hideRating = 1;
        } else {
            hideRating = 0;
        }
        // The subscribe button needs a successful subscription resource. As with seasons, the
        // LiveData is fetched again because a video-only change can set this bit without the
        // subscription read above having run.
        int subscriptionLoaded;
        if ((dirtyFlags & 0x1000000000000L) != 0L) {
            if (viewModel != null) {
                subscriptionLiveData = viewModel.getSubscription();
            }
            updateLiveDataRegistration(7, subscriptionLiveData);
            if (subscriptionLiveData != null) {
                subscriptionResource = (Resource) subscriptionLiveData.getValue();
            }
            if ((subscriptionResource != null ? subscriptionResource.getStatus() : null) == success) {
                subscriptionLoaded = 1;
            } else {
                subscriptionLoaded = 0;
            }
        } else {
            subscriptionLoaded = 0;
        }
        // The descriptions get their final form only under the video mask: disliked swaps in the
        // remove-dislike text, and liked swaps in the remove-like text. Outside that mask both are
        // null and are not written.
        String dislikeText;
        if ((dirtyFlags & 0x1801L) != 0L) {
            dislikeText = disliked ? dislikeButton.getResources().getString(R.string.remove_dislike_txt) : dislikeDescription;
            if (liked) {
                likeDescription = likeButton.getResources().getString(R.string.remove_like_txt);
            }
        } else {
            likeDescription = null;
            dislikeText = null;
        }
        // A hidden rating uses INVISIBLE (4) rather than GONE, so the rating view keeps its space
        // in the layout.
        long ratingVisibilityFlags = dirtyFlags & 0x1808L;
        int ratingVisibility;
        if (ratingVisibilityFlags != 0L) {
            if (ratingEmpty) {
                hideRating = 1;
            }
            if (ratingVisibilityFlags != 0L) {
                dirtyFlags |= hideRating != 0 ? 17179869184L : 8589934592L;
            }
            if (hideRating != 0) {
                ratingVisibility = 4;
            } else {
                ratingVisibility = 0;
            }
        } else {
            ratingVisibility = 0;
        }
        // The subscribe button is GONE unless the kind is "2" and the subscription resource status
        // is SUCCESS.
        long subscribeVisibilityFlags = dirtyFlags & 0x1881L;
        int subscribeVisibility;
        if (subscribeVisibilityFlags != 0L) {
            if (!isSeries) {
                subscriptionLoaded = 0;
            }
            if (subscribeVisibilityFlags != 0L) {
                dirtyFlags |= subscriptionLoaded != 0 ? 4398046511104L : 2199023255552L;
            }
            if (subscriptionLoaded == 0) {
                subscribeVisibility = 8;
            } else {
                subscribeVisibility = 0;
            }
        } else {
            subscribeVisibility = 0;
        }
        // The episodes title is GONE unless the kind is "2" and the seasons resource status is
        // SUCCESS. Example: for a series whose seasons are still loading, the title stays hidden
        // until the status becomes SUCCESS and bit 0x10 triggers another pass.
        long episodesFlags = dirtyFlags & 0x1811L;
        int episodesVisibility;
        if (episodesFlags != 0L) {
            if (!isSeries) {
                seasonsLoaded = 0;
            }
            if (episodesFlags != 0L) {
                dirtyFlags |= seasonsLoaded != 0 ? 68719476736L : 34359738368L;
            }
            episodesVisibility = seasonsLoaded != 0 ? 0 : 8;
        } else {
            episodesVisibility = 0;
        }
        // Work that depends on no input runs only on a full rebind: click listeners, fixed texts
        // and titles, the 140-character description trim and the settings of the related videos
        // layout.
        if ((dirtyFlags & 0x1000L) != 0L) {
            ImageView skippingView = draweeView;
            DimensKt.setContentDescriptionText(skippingView,
                    skippingView.getResources().getString(R.string.has_parental_skipping_txt));
            ViewBinders.bindClick(this.mboundView2, mCallback1, null);
            ViewBinders.bindClick(shareView, mCallback7, null);
            descriptionView.setTrimLength(140);
            ViewBinders.bindClick(dislikeButton, mCallback4, null);
            TextView episodes = episodesTitle;
            TextBinder.setTextFromResource(episodes, R.string.txt_episodes, episodes);
            ViewBinders.bindClick(likeButton, mCallback3, null);
            videosLayout.setShowAll(Boolean.FALSE);
            videosLayout.setTitle(this.getRoot().getResources().getString(R.string.more_like_this));
            MaterialButton commentsButton = this.showCommentsButton;
            ButtonBindings.setButtonText(commentsButton, R.string.show_comments, commentsButton);
            ViewBinders.bindClick(this.showCommentsButton, mCallback6, null);
            ViewBinders.bindClick(this.subscribeButton, mCallback5, null);
            TextView trailerButton = this.watchTrailerButton;
            TextBinder.setTextFromResource(trailerButton, R.string.watch_trailer, trailerButton);
            ViewBinders.bindClick(this.watchTrailerButton, mCallback2, null);
        }
        if ((dirtyFlags & 0x1801L) != 0L) {
            ImageView skippingView = draweeView;
            // The parental skipping marker is visible only when the video's parentSkipping is
            // exactly "1"; null or any other value makes it GONE.
            skippingView.setVisibility("1".equals(parentSkipping) ? 0 : 8);
            mboundView14.setMessage(message);
            mboundView14.setStatus(resourceStatus);
            DimensKt.setContentDescriptionText(this.mboundView2, favoriteDescription);
            this.mboundView2.setSupportImageTintList(ColorStateList.valueOf(favoriteTint));
            contentLayout.setVisibility(contentVisibility);
            descriptionView.setVisibility(descriptionVisibility);
            // The description text and its content description both receive the English and Arabic
            // fields, leaving the choice between them to the binders.
            TextViewBindingsKtKt.setLocalizedText(descriptionView, enContent, arContent);
            DimensKt.setLocalizedContentDescription(descriptionView, enContent, arContent);
            DimensKt.setContentDescriptionText(dislikeButton, dislikeText);
            DimensKt.setTextLocalized(dislikeButton, videoDisLikesNumber);
            TextViewBindingsKtKt.setReactionIcon(dislikeButton, disliked);
            DimensKt.setContentDescriptionText(likeButton, likeDescription);
            DimensKt.setTextLocalized(likeButton, videoLikesNumber);
            TextViewBindingsKtKt.setReactionIcon(likeButton, liked);
            // The poster loads the full image URL with the medium thumbnail URL also passed in,
            // and the preview dialog is enabled for the full URL.
            DraweeBindingsKt.loadImage(posterView, imgObjUrl, null, null, imgMediumThumbObjUrl);
            DraweeBindingsKt.showPreviewDialog(posterView, Boolean.TRUE, imgObjUrl);
            videosLayout.setVideoKind(videosKind);
            videosLayout.setSeries(isSeries);
            this.showCommentsButton.setVisibility(commentsVisibility);
            this.watchTrailerButton.setVisibility(trailerVisibility);
            seasonsLayout.getRoot().setVisibility(seasonsVisibility);
            // The seasons layout receives the video LiveData object, not its current value.
            seasonsLayout.setVideo(videoLiveData);
        }
        // Runs on navigator or full-rebind changes. The navigator must also be a NavigatorHost and
        // a VideoInfoCallbacks, or null, because it is cast to both types here.
        if ((0x1400L & dirtyFlags) != 0L) {
            mboundView14.setNavigator((NavigatorHost) navigator);
            castAndCrewLayout.setNavigator(navigator);
            videosLayout.setNavigator(navigator);
            topActionsLayout.setPresenter((VideoInfoCallbacks) navigator);
        }
        // setTransitionName exists only from API 21, hence the SDK check; a null nb clears the
        // transition name.
        if ((dirtyFlags & 0x1800L) != 0L) {
            castAndCrewLayout.setViewModel(viewModel);
            topActionsLayout.setViewModel(viewModel);
            if (getBuildSdkInt() >= 21) {
                posterView.setTransitionName(nb);
            }
        }
        if ((0x1811L & dirtyFlags) != 0L) {
            episodesTitle.setVisibility(episodesVisibility);
        }
        // The content description prefix follows the configured locale: the English prefix for
        // "en" and the other string for any other language. The rating text itself goes through
        // the localized text binder.
        if ((dirtyFlags & 0x1808L) != 0L) {
            parentalRatingView.setVisibility(ratingVisibility);
            TextView ratingView = parentalRatingView;
            Resources resources = ratingView.getResources();
            String ratingDescription;
            if ("en".equals(resources.getConfiguration().locale.getLanguage())) {
                ratingDescription = "Parental rating: " + parentalRating;
            } else {
                ratingDescription = "\u0627\u0644\u062a\u0635\u0646\u064a\u0641 \u0627\u0644\u0639\u0645\u0631\u064a: " + parentalRating;
            }
            DimensKt.setContentDescriptionText(ratingView, ratingDescription);
            DimensKt.setTextLocalized(parentalRatingView, parentalRating);
        }
        if ((dirtyFlags & 0x1820L) != 0L) {
            videosLayout.setLoading(videosLoading);
        }
        if ((dirtyFlags & 0x1900L) != 0L) {
            videosLayout.setVideos(relatedVideos);
        }
        // The text color and the compound drawable tint use the same accent or primary text color
        // choice, so the icon matches the label.
        if ((dirtyFlags & 0x1880L) != 0L) {
            this.subscribeButton.setTextColor(subscribeColor);
            DimensKt.setTextLocalized(this.subscribeButton, subscribeText);
            this.subscribeButton.setEnabled(subscribeEnabled);
            TextView button = this.subscribeButton;
            ColorStateList tint;
            if (subscribed) {
                Context context = button.getContext();
                tint = AppCompatResources.getColorStateList(context, R.color.colorAccent);
            } else {
                Context context = button.getContext();
                tint = AppCompatResources.getColorStateList(context, R.color.primaryTextColor);
            }
            TextViewCompat.setCompoundDrawableTintList(button, tint);
        }
        if ((dirtyFlags & 0x1881L) != 0L) {
            this.subscribeButton.setVisibility(subscribeVisibility);
        }
        // The seasons layout receives the seasons LiveData, which is null when the view model is
        // null.
        if ((dirtyFlags & 0x1810L) != 0L) {
            seasonsLayout.setSeasons(seasonsLiveData);
        }
        // Included bindings run after this binding has pushed its values into them, so their own
        // passes see the new navigator, view model and data.
        executeBindingsOn(topActionsLayout);
        executeBindingsOn(seasonsLayout);
        executeBindingsOn(castAndCrewLayout);
        executeBindingsOn(videosLayout);
    }

    /**
     * Reports pending work if this binding or any included binding has dirty flags; the own flags
     * are checked under the lock, and the included bindings are asked afterwards.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.topActionsLayout.hasPendingBindings()) {
            return true;
        }
        if (this.seasonsLayout.hasPendingBindings()) {
            return true;
        }
        if (this.castAndCrewLayout.hasPendingBindings()) {
            return true;
        }
        if (this.videosLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets only the full-rebind bit. Every input mask in executeBindings contains 0x1000, so the
     * other bits add nothing and are dropped. The included bindings are invalidated as well before
     * the rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4096L;
        }
        this.topActionsLayout.invalidateAll();
        this.seasonsLayout.invalidateAll();
        this.castAndCrewLayout.invalidateAll();
        this.videosLayout.invalidateAll();
        this.requestRebind();
    }

    /**
     * Maps a change reported for local field id N to bit 1 << N, from 0x1 through 0x200. Only
     * field id 0, a whole-object change, is accepted; any other field id or local id returns
     * false. Bits from the included bindings (ids 1, 2, 6 and 9) appear in no mask of
     * executeBindings, so they only keep hasPendingBindings true until the next pass clears them.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean handled = true;
        switch (localFieldId) {
            case 0: {
                MutableLiveData video = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 1: {
                VideoInfoCastAndCrewLayoutBinding castAndCrew = (VideoInfoCastAndCrewLayoutBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 2: {
                VideosLayoutBinding videos = (VideosLayoutBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 3: {
                LiveData parentalRating = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 4: {
                MutableLiveData seasons = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x10L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 5: {
                VideoSeasonsState videosState = (VideoSeasonsState) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x20L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 6: {
                VideoInfoTopActionsLayoutBinding topActions = (VideoInfoTopActionsLayoutBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x40L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 7: {
                MutableLiveData subscription = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x80L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 8: {
                MutableLiveData relatedVideos = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x100L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 9: {
                VideoInfoSeasonsLayoutBinding seasons = (VideoInfoSeasonsLayoutBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x200L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            default:
                return false;
        }
    }
}
