/*
 * Stores the profile screen's views as final fields, each assigned once in the constructor, so
 * callers reach the views without lookups. The row fields are the included layouts' own bindings,
 * so a row's inner views are reached through them. The navigator and view model are protected
 * fields that this class leaves for subclasses to set.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;

/**
 * The fragment_profile binding as the profile screen sees it: the views with ids, the profile
 * items (included profile_item_layout) and the two variables; ProfileFragmentBinding fills them.
 */
public abstract class BaseProfileFragmentBinding extends ViewDataBinding {
    public final MaterialButton accountButton;
    public final ProfileItemLayoutBinding helpAndSupportItem;
    public final ProfileItemLayoutBinding settingsItem;
    public final CardView discoverMoreAppsCard;
    public final ProfileItemLayoutBinding downloadsItem;
    public final MaterialButton editProfileButton;
    public final ProfileItemLayoutBinding userListsItem;
    public final TextView userNameText;
    public final TextView haveAccountText;
    public final MaterialButton loginButton;
    public final LinearLayout loginLayout;
    public final ProfileItemLayoutBinding logoutItem;
    public final ProfileItemLayoutBinding notificationsItem;
    public final NestedScrollView scrollView;
    public final LinearLayout shareLayout;
    public final ProfileItemLayoutBinding subscriptionsItem;
    public final SimpleDraweeView userImage;
    /**
     * This class never assigns it, so it stays null until a subclass does.
     */
    protected ProfileNavigator navigator;
    /**
     * Like navigator, this stays null here until a subclass sets it.
     */
    protected ProfileViewModel viewModel;

    /**
     * Each view argument goes into the field of the same name. Callers must pass the views in
     * exactly this order: many parameters share a type (ProfileItemLayoutBinding, MaterialButton,
     * LinearLayout), so swapping two of them would still compile but bind the wrong views.
     */
    protected BaseProfileFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            MaterialButton accountButton, ProfileItemLayoutBinding helpAndSupportItem,
            ProfileItemLayoutBinding settingsItem, CardView discoverMoreAppsCard,
            ProfileItemLayoutBinding downloadsItem, MaterialButton editProfileButton,
            ProfileItemLayoutBinding userListsItem, TextView userNameText, TextView haveAccountText,
            MaterialButton loginButton, LinearLayout loginLayout, ProfileItemLayoutBinding logoutItem,
            ProfileItemLayoutBinding notificationsItem, NestedScrollView scrollView, LinearLayout shareLayout,
            ProfileItemLayoutBinding subscriptionsItem, SimpleDraweeView userImage) {
        // The superclass gets the root view and the count of observed local fields.
        super(bindingComponent, root, localFieldCount);
        this.accountButton = accountButton;
        this.helpAndSupportItem = helpAndSupportItem;
        this.settingsItem = settingsItem;
        this.discoverMoreAppsCard = discoverMoreAppsCard;
        this.downloadsItem = downloadsItem;
        this.editProfileButton = editProfileButton;
        this.userListsItem = userListsItem;
        this.userNameText = userNameText;
        this.haveAccountText = haveAccountText;
        this.loginButton = loginButton;
        this.loginLayout = loginLayout;
        this.logoutItem = logoutItem;
        this.notificationsItem = notificationsItem;
        this.scrollView = scrollView;
        this.shareLayout = shareLayout;
        this.subscriptionsItem = subscriptionsItem;
        this.userImage = userImage;
    }
}
