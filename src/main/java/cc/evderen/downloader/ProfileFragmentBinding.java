/*
 * Data binding for a profile screen: it maps a 26-entry view array from the inflated layout, holds
 * a navigator and a view model as variables, and pushes their values into its own views, seven
 * included profile rows and one discover-more-apps include. Changes arrive through setVariable,
 * for the navigator and view model, and through onFieldChange, for observed LiveData and
 * observables; each sets a bit in dirtyFlags. executeBindings then takes and clears those bits
 * under the object lock, updates only the views whose masks match, and then runs the nested
 * bindings. Clicks come back as numbered source ids through onItemClick, or through
 * _internalCallbackInvoke for help and support, which adjusts the Zendesk identity before
 * navigating.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;

/**
 * Implements both click interfaces so every listener built in the constructor calls back into this
 * one object with its source id.
 */
public class ProfileFragmentBinding extends BaseProfileFragmentBinding implements IndexedClickListener.OnItemClickListener, InvokeCallback.InvokeCallbackListener {

    /**
     * Describes the included layouts: the view at index 1 holds seven profile item rows bound at
     * indexes 16 to 21 and 23, and the card at index 13 holds the discover-more-apps layout at
     * index 22.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Views located by resource id rather than by binding tag, mapped to array indexes 24 and 25.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    /**
     * Click actions for the profile rows, created on first need in executeBindings and reused on
     * later passes with their navigator reassigned each time.
     */
    public NotificationsAction notificationsAction;
    public DownloadsAction downloadsAction;
    public SettingsAction settingsAction;
    public LogoutAction logoutAction;
    public SubscriptionsAction subscriptionsAction;
    public UserListsAction userListsAction;

    // Bit set of pending binding updates; each bit marks a changed variable or observable.
    public long dirtyFlags;

    public final TextView enjoyingTheAppText;

    public final TextView tellFriendsText;

    public final MaterialButton shareAppButton;

    public final DiscoverMoreAppsBinding discoverMoreAppsBinding;

    public final TextView versionText;

    public final ProgressBar progressBar;

    public final TextView logInPromptText;

    /**
     * These listeners are built once in the constructor; executeBindings attaches them to views
     * only during a full refresh.
     */
    public final View.OnClickListener discoverMoreAppsClickListener;

    public final View.OnClickListener accountClickListener;

    public final Function0 helpAndSupportClickListener;

    public final View.OnClickListener editProfileClickListener;

    public final View.OnClickListener shareAppClickListener;

    public final View.OnClickListener loginClickListener;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(26);
        INCLUDES.setIncludes(1, new String[]{"profile_item_layout", "profile_item_layout", "profile_item_layout", "profile_item_layout", "profile_item_layout", "profile_item_layout", "profile_item_layout"}, new int[]{16, 17, 18, 19, 20, 21, 23}, new int[]{cc.evderen.cinemana.R.layout.profile_item_layout, cc.evderen.cinemana.R.layout.profile_item_layout, cc.evderen.cinemana.R.layout.profile_item_layout, cc.evderen.cinemana.R.layout.profile_item_layout, cc.evderen.cinemana.R.layout.profile_item_layout, cc.evderen.cinemana.R.layout.profile_item_layout, cc.evderen.cinemana.R.layout.profile_item_layout});
        INCLUDES.setIncludes(13, new String[]{"discover_more_apps_layout"}, new int[]{22}, new int[]{cc.evderen.cinemana.R.layout.discover_more_apps_layout});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(cc.evderen.cinemana.R.id.profile_scroll_view, 24);
        VIEWS_WITH_IDS.put(cc.evderen.cinemana.R.id.profile_share, 25);
    }

    /**
     * mapBindings walks the root view tree and returns a 26-slot array laid out as INCLUDES and
     * VIEWS_WITH_IDS describe.
     */
    public ProfileFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, INCLUDES, VIEWS_WITH_IDS));
    }

    private ProfileFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observable slots, matching cases 0 to 11 in onFieldChange; the array
        // entries are cast to the view and binding types the base class stores.
        super(bindingComponent, root, 12, (MaterialButton) bindings[8],
                (ProfileItemLayoutBinding) bindings[21], (ProfileItemLayoutBinding) bindings[20],
                (CardView) bindings[13], (ProfileItemLayoutBinding) bindings[18],
                (MaterialButton) bindings[9], (ProfileItemLayoutBinding) bindings[19],
                (TextView) bindings[7], (TextView) bindings[3],
                (MaterialButton) bindings[5], (LinearLayout) bindings[2],
                (ProfileItemLayoutBinding) bindings[23], (ProfileItemLayoutBinding) bindings[16],
                (NestedScrollView) bindings[24], (LinearLayout) bindings[25],
                (ProfileItemLayoutBinding) bindings[17], (SimpleDraweeView) bindings[6]);
        // Marks everything dirty; invalidateAll at the end of the constructor then replaces this
        // with the single full-refresh bit 0x4000.
        this.dirtyFlags = -1L;
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.accountButton.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        this.enjoyingTheAppText = (TextView) bindings[10];
        this.enjoyingTheAppText.setTag(null);
        this.tellFriendsText = (TextView) bindings[11];
        this.tellFriendsText.setTag(null);
        this.shareAppButton = (MaterialButton) bindings[12];
        this.shareAppButton.setTag(null);
        // Each included binding that the mapping produced is registered as contained, tying it to
        // this parent; the null checks skip any that are absent.
        this.discoverMoreAppsBinding = (DiscoverMoreAppsBinding) bindings[22];
        if (discoverMoreAppsBinding != null) {
            setContainedBinding(discoverMoreAppsBinding);
        }
        this.versionText = (TextView) bindings[14];
        this.versionText.setTag(null);
        this.progressBar = (ProgressBar) bindings[15];
        this.progressBar.setTag(null);
        this.logInPromptText = (TextView) bindings[4];
        this.logInPromptText.setTag(null);
        if (helpAndSupportItem != null) {
            setContainedBinding(helpAndSupportItem);
        }
        if (settingsItem != null) {
            setContainedBinding(settingsItem);
        }
        this.discoverMoreAppsCard.setTag(null);
        if (downloadsItem != null) {
            setContainedBinding(downloadsItem);
        }
        this.editProfileButton.setTag(null);
        if (userListsItem != null) {
            setContainedBinding(userListsItem);
        }
        this.userNameText.setTag(null);
        this.haveAccountText.setTag(null);
        this.loginButton.setTag(null);
        this.loginLayout.setTag(null);
        if (logoutItem != null) {
            setContainedBinding(logoutItem);
        }
        if (notificationsItem != null) {
            setContainedBinding(notificationsItem);
        }
        if (subscriptionsItem != null) {
            setContainedBinding(subscriptionsItem);
        }
        this.userImage.setTag(null);
        // Stores this binding on the root view under the dataBinding id so the library can look it
        // up from the view later.
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        // The number is the source id passed back to onItemClick. Id 4 is the only InvokeCallback and
        // goes to _internalCallbackInvoke instead.
        this.discoverMoreAppsClickListener = new IndexedClickListener(this, 6);
        this.accountClickListener = new IndexedClickListener(this, 2);
        this.helpAndSupportClickListener = new InvokeCallback(this, 4);
        this.editProfileClickListener = new IndexedClickListener(this, 3);
        this.shareAppClickListener = new IndexedClickListener(this, 5);
        this.loginClickListener = new IndexedClickListener(this, 1);
        // Runs last so that the rebind it requests finds every field, including the listeners,
        // already assigned.
        invalidateAll();
    }

    /**
     * Passes the same owner to all eight nested bindings so their LiveData observers follow the
     * same lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.notificationsItem.setLifecycleOwner(lifecycleOwner);
        this.subscriptionsItem.setLifecycleOwner(lifecycleOwner);
        this.downloadsItem.setLifecycleOwner(lifecycleOwner);
        this.userListsItem.setLifecycleOwner(lifecycleOwner);
        this.settingsItem.setLifecycleOwner(lifecycleOwner);
        this.helpAndSupportItem.setLifecycleOwner(lifecycleOwner);
        this.discoverMoreAppsBinding.setLifecycleOwner(lifecycleOwner);
        this.logoutItem.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts only variable ids 16 (navigator) and 38 (view model); each sets its own dirty bit,
     * 0x1000 or 0x2000, under the lock, notifies observers and requests a rebind, while any other
     * id returns false so the caller knows it was not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (16 == variableId) {
            this.navigator = (ProfileNavigator) variable;
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
            }
            notifyPropertyChanged(16);
            requestRebind();
            return true;
        }
        if (38 == variableId) {
            this.viewModel = (ProfileViewModel) variable;
            synchronized (this) {
                this.dirtyFlags |= 0x2000L;
            }
            notifyPropertyChanged(38);
            requestRebind();
            return true;
        }
        return false;
    }

    // Brings the Zendesk identity in line with the signed-in user, then opens help and support.
    @Override
    public final Unit _internalCallbackInvoke(int i) {
        ProfileViewModel viewModel = this.viewModel;
        // With no view model bound, nothing happens, not even navigation, and the method just
        // returns null for its Unit result.
        if (viewModel != null) {
            AnonymousIdentity identity;
            Zendesk zendesk = Zendesk.INSTANCE;
            Identity currentidentity = zendesk.getIdentity();
            // Only an anonymous identity is used for fallback values; any other identity type is
            // treated as absent.
            if (currentidentity instanceof AnonymousIdentity) {
                identity = (AnonymousIdentity) currentidentity;
            } else {
                identity = null;
            }
            // When logged in, the account email is used; when logged out, or if that email is
            // null, the current anonymous identity's email is kept.
            String email = viewModel.isLoggedIn() ? viewModel.getUserManagement().getUserEmail() : null;
            if (email == null) {
                if (identity == null) {
                    email = null;
                } else {
                    email = identity.getEmail();
                }
            }
            // For a logged-in user the name is never null, because first and last name are joined
            // with a space: first A and last B give "A B", and a null part becomes the text null
            // through Java string concatenation.
            String name = viewModel.isLoggedIn() ? viewModel.getUserManagement().getFirstName() + ' ' + viewModel.getUserManagement().getLastName() : null;
            if (name == null) {
                if (identity == null) {
                    name = null;
                } else {
                    name = identity.getName();
                }
            }
            // Only fields that differ from the current identity go onto the builder. Example: same
            // email, identity name null, user name "A B" gives emailChanged false and nameChanged
            // true, so only the name identifier is set.
            AnonymousIdentity.Builder newIdentity = new AnonymousIdentity.Builder();
            boolean emailChanged = !Intrinsics.areEqual(email, identity == null ? null : identity.getEmail());
            boolean nameChanged = !Intrinsics.areEqual(name, identity == null ? null : identity.getName());
            if (emailChanged) {
                newIdentity = newIdentity.withEmailIdentifier(email);
            }
            if (nameChanged) {
                newIdentity = newIdentity.withNameIdentifier(name);
            }
            // A logged-in user's identity is replaced only when the email or name changed; a
            // logged-out user always gets a fresh anonymous identity with no email or name.
            if (viewModel.isLoggedIn()) {
                if (emailChanged || nameChanged) {
                    zendesk.setIdentity(newIdentity.build());
                }
            } else {
                zendesk.setIdentity(new AnonymousIdentity.Builder().build());
            }
            ((ProfileNavigator) viewModel.getNavigator()).openHelpAndSupport();
        }
        return null;
    }

    /**
     * Routes each source id assigned in the constructor to one navigation call; a null navigator
     * or view model makes the click do nothing, and id 4 or any unknown id falls through without
     * effect.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // The login click goes through the view model's navigator rather than the
                // navigator variable, so it still navigates when only the view model is bound.
                ProfileViewModel baseViewModel = this.viewModel;
                if (baseViewModel != null) {
                    ((ProfileNavigator) baseViewModel.getNavigator()).openLogin();
                }
                break;
            }
            case 2: {
                ProfileNavigator navigator = this.navigator;
                if (navigator != null) {
                    navigator.openAccount();
                }
                break;
            }
            case 3: {
                ProfileNavigator navigator = this.navigator;
                if (navigator != null) {
                    navigator.openEditProfile();
                }
                break;
            }
            case 5: {
                ProfileNavigator navigator = this.navigator;
                if (navigator != null) {
                    navigator.shareApp();
                }
                break;
            }
            case 6: {
                ProfileNavigator navigator = this.navigator;
                if (navigator != null) {
                    navigator.openDiscoverMoreApps();
                }
                break;
            }
        }
    }

    /**
     * Runs one binding pass from a snapshot of dirtyFlags, updating each group of views only when
     * its mask overlaps the snapshot. Every mask contains 0x4000, so the pass after invalidateAll
     * updates everything.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a change arriving during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Both variables are read once into locals, so the whole pass works from one pair of
        // values even if setVariable replaces them meanwhile.
        ProfileNavigator navigator = this.navigator;
        ProfileViewModel viewModel = this.viewModel;
        NotificationsAction notificationsAction = null;
        DownloadsAction downloadsAction = null;
        SettingsAction settingsAction = null;
        LogoutAction logoutAction = null;
        SubscriptionsAction subscriptionsAction = null;
        UserListsAction userListsAction = null;
        int progressVisibility = 0;
        int loggedInVisibility = 0;
        int loggedOutVisibility = 0;
        String viewModelVersion1Value = null;
        String userName = null;
        String userImageUrl = null;
        // 0x5000 is the full-refresh bit 0x4000 plus the navigator bit 0x1000. With a null
        // navigator the action locals stay null, and the rows further down receive null click
        // handlers.
        if ((dirtyFlags & 0x5000L) != 0) {
            if (navigator != null) {
                // Each action object is created only the first time and reused afterwards; only
                // its navigator field is replaced.
                if (this.notificationsAction == null) {
                    notificationsAction = new NotificationsAction();
                    this.notificationsAction = notificationsAction;
                } else {
                    notificationsAction = this.notificationsAction;
                }
                notificationsAction.actions = navigator;
                if (this.downloadsAction == null) {
                    downloadsAction = new DownloadsAction();
                    this.downloadsAction = downloadsAction;
                } else {
                    downloadsAction = this.downloadsAction;
                }
                downloadsAction.actions = navigator;
                if (this.settingsAction == null) {
                    settingsAction = new SettingsAction();
                    this.settingsAction = settingsAction;
                } else {
                    settingsAction = this.settingsAction;
                }
                settingsAction.actions = navigator;
                if (this.logoutAction == null) {
                    logoutAction = new LogoutAction();
                    this.logoutAction = logoutAction;
                } else {
                    logoutAction = this.logoutAction;
                }
                logoutAction.actions = navigator;
                if (this.subscriptionsAction == null) {
                    subscriptionsAction = new SubscriptionsAction();
                    this.subscriptionsAction = subscriptionsAction;
                } else {
                    subscriptionsAction = this.subscriptionsAction;
                }
                subscriptionsAction.actions = navigator;
                if (this.userListsAction == null) {
                    userListsAction = new UserListsAction();
                    this.userListsAction = userListsAction;
                } else {
                    userListsAction = this.userListsAction;
                }
                userListsAction.actions = navigator;
            }
        }
        // 0x6c32 is exactly the union of the five view-model masks below, so no view-model getter
        // runs when none of them is dirty.
        if ((dirtyFlags & 0x6c32L) != 0) {
            if ((dirtyFlags & 0x6002L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getLoadingState();
                }
                // Registering this LiveData in slot 1 makes its changes reach onFieldChange with
                // localFieldId 1, which sets bit 0x2, a bit inside this 0x6002 mask.
                updateLiveDataRegistration(1, liveData);
                Resource.Status valueViewModelLoading = null;
                if (liveData != null) {
                    valueViewModelLoading = (Resource.Status) liveData.getValue();
                }
                // A null status counts as not loading. 0 and 8 are View.VISIBLE and View.GONE, so
                // the progress bar shows only while the status is LOADING.
                boolean isLoading = valueViewModelLoading == Resource.Status.LOADING;
                if ((dirtyFlags & 0x6002L) != 0) {
                    if (isLoading) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                progressVisibility = isLoading ? 0 : 8;
            }
            if ((dirtyFlags & 0x6010L) != 0) {
                VideoSeasonsState loginState = null;
                if (viewModel != null) {
                    loginState = viewModel.getLoggedInState();
                }
                // The login state is an observable rather than LiveData, so it is registered with
                // updateRegistration in slot 4, whose changes set bit 0x10.
                updateRegistration(4, loginState);
                boolean loggedIn = false;
                if (loginState != null) {
                    loggedIn = loginState.getValue();
                }
                if ((dirtyFlags & 0x6010L) != 0) {
                    if (loggedIn) {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x8000L;
                    }
                }
                // The two visibilities are always opposite: logged in shows the account views (0)
                // and hides the login layout (8), and the reverse applies when logged out or when
                // no state is available.
                loggedInVisibility = loggedIn ? 0 : 8;
                loggedOutVisibility = loggedIn ? 8 : 0;
            }
            if ((dirtyFlags & 0x6020L) != 0) {
                LiveData liveDataVersion = null;
                if (viewModel != null) {
                    liveDataVersion = viewModel.getAppVersion();
                }
                updateLiveDataRegistration(5, liveDataVersion);
                String valueVersion = null;
                if (liveDataVersion != null) {
                    valueVersion = (String) liveDataVersion.getValue();
                }
                // Before the version LiveData holds a value, or with no view model, this produces
                // the text "version null".
                viewModelVersion1Value = "version " + valueVersion;
            }
            if ((dirtyFlags & 0x6400L) != 0) {
                LiveData liveDataUsername = null;
                if (viewModel != null) {
                    liveDataUsername = viewModel.getUserName();
                }
                // Slots 10 and 11 hold the user name and picture LiveData; their changes set bits
                // 0x400 and 0x800, which drive the two updates near the end of this pass.
                updateLiveDataRegistration(10, liveDataUsername);
                if (liveDataUsername != null) {
                    userName = (String) liveDataUsername.getValue();
                }
            }
            if ((dirtyFlags & 0x6800L) != 0) {
                LiveData liveDataUserImage = null;
                if (viewModel != null) {
                    liveDataUserImage = viewModel.getLargePicture();
                }
                updateLiveDataRegistration(11, liveDataUserImage);
                if (liveDataUserImage != null) {
                    userImageUrl = (String) liveDataUserImage.getValue();
                }
            }
        }
        // Only the login layout takes the logged-out value; every other view here follows the
        // logged-in value.
        if ((dirtyFlags & 0x6010L) != 0) {
            this.accountButton.setVisibility(loggedInVisibility);
            this.editProfileButton.setVisibility(loggedInVisibility);
            this.userListsItem.getRoot().setVisibility(loggedInVisibility);
            this.userNameText.setVisibility(loggedInVisibility);
            this.loginLayout.setVisibility(loggedOutVisibility);
            this.logoutItem.getRoot().setVisibility(loggedInVisibility);
            this.notificationsItem.getRoot().setVisibility(loggedInVisibility);
            this.subscriptionsItem.getRoot().setVisibility(loggedInVisibility);
            this.userImage.setVisibility(loggedInVisibility);
        }
        // Static texts, titles, content descriptions and click listeners are set only during a
        // full refresh, because neither setVariable nor onFieldChange ever sets 0x4000.
        if ((dirtyFlags & 0x4000L) != 0) {
            ViewBinders.bindClick(this.accountButton, this.accountClickListener, null);
            TextBinder.setTextFromResource(this.enjoyingTheAppText, cc.evderen.cinemana.R.string.enjoying_the_app_txt,
                    this.enjoyingTheAppText);
            TextBinder.setTextFromResource(this.tellFriendsText, cc.evderen.cinemana.R.string.tell_friends_txt,
                    this.tellFriendsText);
            ButtonBindings.setButtonText(this.shareAppButton, cc.evderen.cinemana.R.string.share_app_txt,
                    this.shareAppButton);
            ViewBinders.bindClick(this.shareAppButton, this.shareAppClickListener, null);
            TextBinder.setTextFromResource(this.logInPromptText, cc.evderen.cinemana.R.string.log_in_and_get_more_txt, this.logInPromptText);
            this.helpAndSupportItem.setTitle(this.getRoot().getResources().getString(cc.evderen.cinemana.R.string.txt_help_and_support));
            this.helpAndSupportItem.setOnItemClick(this.helpAndSupportClickListener);
            this.settingsItem.setTitle(this.getRoot().getResources().getString(cc.evderen.cinemana.R.string.settings_txt));
            // The two strings are joined with no separator between them.
            ViewBindings.setContentDescription(this.discoverMoreAppsCard,
                    this.discoverMoreAppsCard.getResources().getString(cc.evderen.cinemana.R.string.discover_txt)
                            + this.discoverMoreAppsCard.getResources().getString(cc.evderen.cinemana.R.string.more_apps_txt));
            ViewBinders.bindClick(this.discoverMoreAppsCard, this.discoverMoreAppsClickListener, null);
            this.downloadsItem.setTitle(this.getRoot().getResources().getString(cc.evderen.cinemana.R.string.downloads));
            ViewBindings.setContentDescription(this.editProfileButton,
                    this.editProfileButton.getResources().getString(cc.evderen.cinemana.R.string.edit_txt)
                            + this.editProfileButton.getResources().getString(cc.evderen.cinemana.R.string.txt_profile));
            ButtonBindings.setButtonText(this.editProfileButton, cc.evderen.cinemana.R.string.edit_txt,
                    this.editProfileButton);
            ViewBinders.bindClick(this.editProfileButton, this.editProfileClickListener, null);
            this.userListsItem.setTitle(this.getRoot().getResources().getString(cc.evderen.cinemana.R.string.user_lists_txt));
            TextBinder.setTextFromResource(this.haveAccountText, cc.evderen.cinemana.R.string.have_an_account,
                    this.haveAccountText);
            ButtonBindings.setButtonText(this.loginButton, cc.evderen.cinemana.R.string.loginDialog_login,
                    this.loginButton);
            ViewBinders.bindClick(this.loginButton, this.loginClickListener, null);
            this.logoutItem.setTitle(this.getRoot().getResources().getString(cc.evderen.cinemana.R.string.loginDialog_logout));
            // Unlike the other rows, the logout row hides its arrow.
            this.logoutItem.setShowArrow(Boolean.FALSE);
            this.notificationsItem.setTitle(this.getRoot().getResources().getString(cc.evderen.cinemana.R.string.notifications_txt));
            this.subscriptionsItem.setTitle(this.getRoot().getResources().getString(cc.evderen.cinemana.R.string.subscriptions_txt));
            ImageView userImage = this.userImage;
            ViewBindings.setContentDescription(userImage, userImage.getResources().getString(cc.evderen.cinemana.R.string.user_image_txt));
        }
        // Each computed value is applied under the same mask that computed it, so a default of
        // null or 0 is never written in place of a real value.
        if ((dirtyFlags & 0x6020L) != 0) {
            DimensKt.setTextLocalized(this.versionText, viewModelVersion1Value);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            this.progressBar.setVisibility(progressVisibility);
        }
        // Null actions, which come from a null navigator, clear the rows' click handlers.
        if ((dirtyFlags & 0x5000L) != 0) {
            this.settingsItem.setOnItemClick(settingsAction);
            this.downloadsItem.setOnItemClick(downloadsAction);
            this.userListsItem.setOnItemClick(userListsAction);
            this.logoutItem.setOnItemClick(logoutAction);
            this.notificationsItem.setOnItemClick(notificationsAction);
            this.subscriptionsItem.setOnItemClick(subscriptionsAction);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            DimensKt.setTextLocalized(this.userNameText, userName);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            DraweeBindingsKt.loadImage(this.userImage, userImageUrl, null, null, null);
        }
        // Nested bindings run after this binding's own setters, so the titles and handlers set
        // above reach their views in the same pass.
        executeBindingsOn(this.notificationsItem);
        executeBindingsOn(this.subscriptionsItem);
        executeBindingsOn(this.downloadsItem);
        executeBindingsOn(this.userListsItem);
        executeBindingsOn(this.settingsItem);
        executeBindingsOn(this.helpAndSupportItem);
        executeBindingsOn(this.discoverMoreAppsBinding);
        executeBindingsOn(this.logoutItem);
    }

    /**
     * Reports pending work when this binding has any dirty bit or any of the eight nested bindings
     * has pending bindings; only its own flags are read under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {

            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.notificationsItem.hasPendingBindings()) return true;
        if (this.subscriptionsItem.hasPendingBindings()) return true;
        if (this.downloadsItem.hasPendingBindings()) return true;
        if (this.userListsItem.hasPendingBindings()) return true;
        if (this.settingsItem.hasPendingBindings()) return true;
        if (this.helpAndSupportItem.hasPendingBindings()) return true;
        if (this.discoverMoreAppsBinding.hasPendingBindings()) return true;
        if (this.logoutItem.hasPendingBindings()) return true;
        return false;
    }

    /**
     * Overwrites rather than ORs the flags with 16384, which is 0x4000, the full-refresh bit. It
     * then invalidates each nested binding and requests one rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16384L;
        }
        this.notificationsItem.invalidateAll();
        this.subscriptionsItem.invalidateAll();
        this.downloadsItem.invalidateAll();
        this.userListsItem.invalidateAll();
        this.settingsItem.invalidateAll();
        this.helpAndSupportItem.invalidateAll();
        this.discoverMoreAppsBinding.invalidateAll();
        this.logoutItem.invalidateAll();
        requestRebind();
    }

    /**
     * Maps observable slot N to dirty bit 1 << N, for example slot 10 to 0x400, but only for field
     * id 0, the whole-object change. Any other field id, or an unknown slot, returns false and
     * leaves the flags unchanged.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = true;
        switch (localFieldId) {
            // Slots 0, 2, 3 and 6 to 9 hold nested item bindings. Their bits are not in any mask
            // that executeBindings tests, but they keep hasPendingBindings true until the next
            // pass clears them.
            case 0: {
                ProfileItemLayoutBinding itemBinding = (ProfileItemLayoutBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            // Slot 1 is the loading-state LiveData registered in executeBindings; its bit 0x2
            // makes the next pass update the progress bar.
            case 1: {
                MutableLiveData liveData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 2: {
                ProfileItemLayoutBinding itemBinding = (ProfileItemLayoutBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 3: {
                ProfileItemLayoutBinding itemBinding = (ProfileItemLayoutBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 8L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            // Slot 4 is the login state; its bit 0x10 drives every logged-in and logged-out
            // visibility change.
            case 4: {
                VideoSeasonsState loginState = (VideoSeasonsState) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x10L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 5: {
                MutableLiveData liveData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x20L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 6: {
                ProfileItemLayoutBinding itemBinding = (ProfileItemLayoutBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x40L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 7: {
                ProfileItemLayoutBinding itemBinding = (ProfileItemLayoutBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x80L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 8: {
                ProfileItemLayoutBinding itemBinding = (ProfileItemLayoutBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x100L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 9: {
                ProfileItemLayoutBinding itemBinding = (ProfileItemLayoutBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x200L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 10: {
                MutableLiveData liveData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x400L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 11: {
                MutableLiveData liveData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x800L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            default:
                return false;
        }
    }

    /**
     * Row action that forwards to openDownloads; executeBindings assigns its navigator before
     * attaching it to the downloads row.
     */
    public static class DownloadsAction implements Function0 {
        public ProfileNavigator actions;

        @Override
        public Object invoke() {
            this.actions.openDownloads();
            return null;
        }
    }

    /**
     * Row action that forwards to openSettings, using the navigator assigned in executeBindings.
     */
    public static class SettingsAction implements Function0 {
        public ProfileNavigator actions;

        @Override
        public Object invoke() {
            this.actions.openSettings();
            return null;
        }
    }

    /**
     * Row action that forwards to logout, using the navigator assigned in executeBindings.
     */
    public static class LogoutAction implements Function0 {
        public ProfileNavigator actions;

        @Override
        public Object invoke() {
            this.actions.logout();
            return null;
        }
    }

    /**
     * Row action that forwards to openSubscriptions, using the navigator assigned in
     * executeBindings.
     */
    public static class SubscriptionsAction implements Function0 {
        public ProfileNavigator actions;

        @Override
        public Object invoke() {
            this.actions.openSubscriptions();
            return null;
        }
    }

    /**
     * Row action that forwards to openUserLists, using the navigator assigned in executeBindings.
     */
    public static class UserListsAction implements Function0 {
        public ProfileNavigator actions;

        @Override
        public Object invoke() {
            this.actions.openUserLists();
            return null;
        }
    }

    /**
     * Row action that forwards to openNotifications, using the navigator assigned in
     * executeBindings.
     */
    public static class NotificationsAction implements Function0 {
        public ProfileNavigator actions;

        @Override
        public Object invoke() {
            this.actions.openNotifications();
            return null;
        }
    }
}
