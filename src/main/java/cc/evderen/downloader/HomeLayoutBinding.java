/*
 * Abstract data-binding class for the home screen. It keeps references to the cast button,
 * fragment container, bottom navigation, service-down banner with its action button and text, and
 * a divider, and has a slot for a view model.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import cc.evderen.cinemana.ui.home_activity.CastButton;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

public abstract class HomeLayoutBinding extends ViewDataBinding {
  public final CastButton castButton;

  public final FragmentContainerView fragmentContainer;

  public final BottomNavigationView homeBottomNav;

  public final CardView serviceDownBanner;

  public final MaterialButton actionButton;

  public final TextView serviceDownText;

  public final View divider;

  /**
   * The constructor does not set this, so it stays null until assigned.
   */
  public HomeActivityViewModel viewModel;

  public HomeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CastButton castButton, FragmentContainerView fragmentContainer,
      BottomNavigationView bottomNavigation, CardView cardView, MaterialButton actionButton,
      TextView label, View divider) {
    // The binding component, root view and observed local field count are passed to
    // ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.castButton = castButton;
    this.fragmentContainer = fragmentContainer;
    // Some parameters are stored under different field names: bottomNavigation becomes
    // homeBottomNav, cardView becomes serviceDownBanner and label becomes serviceDownText.
    this.homeBottomNav = bottomNavigation;
    this.serviceDownBanner = cardView;
    this.actionButton = actionButton;
    this.serviceDownText = label;
    this.divider = divider;
  }
}
