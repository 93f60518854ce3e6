/*
 * Keeps the toolbar in step with navigation: on every destination change it notifies a
 * NavigationHost activity, expands the app bar, hides or shows it for certain destinations,
 * switches the logo and spacing, then hides the keyboard. The app bar is fragment.appBarLayout
 * when set, otherwise the view carrying the fragment's toolbar tag.
 */
package cc.evderen.downloader;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;

import cc.evderen.cinemana.R;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarDestinationListener implements NavController.OnDestinationChangedListener {
    public final BaseMainFragment fragment;
    public final View view;
    public final Toolbar toolbar;
    public ToolbarDestinationListener (
            BaseMainFragment fragment, View view, Toolbar toolbar) {
        super();
        this.fragment = fragment;
        this.view = view;
        this.toolbar = toolbar;
    }
    @Override
    public final void onDestinationChanged (
            final NavController controller, final androidx.navigation.NavDestination destination, final Bundle args) {
        int defaultValue = BaseMainFragment.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(toolbar, "$this_setOnDestinationChanged");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(destination, "destination");
        final NavigationHost callback;
        Object obj = fragment.getActivity();
        // An activity that does not implement NavigationHost, or a detached fragment, simply gets
        // no onNavigated call.
        if (obj instanceof NavigationHost) callback = (NavigationHost)obj;
        else callback = null;
        if (callback != null)  callback.onNavigated();
        if (fragment.appBarLayout == null)  {
            // The cast throws ClassCastException if the tagged view is not an AppBarLayout.
            obj = view.findViewWithTag(fragment.getToolbarTag());
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obj, "view.findViewWithTag(appBarTag)");
            obj = (AppBarLayout)obj;
        } else obj = fragment.appBarLayout;
        ((AppBarLayout)obj).setExpanded(true, true);
        final AppBarLayout safeToolbarLayout;
        // The same lookup runs again so that the hide and show calls below target the layout that
        // was just expanded.
        if (fragment.appBarLayout == null) {
            obj = view.findViewWithTag(fragment.getToolbarTag());
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obj, "view.findViewWithTag(appBarTag)");
            safeToolbarLayout = (AppBarLayout)obj;
        } else safeToolbarLayout = fragment.appBarLayout;
        // Destinations 2102, 3101 and 3102 hide the app bar; any other id shows it again, so a
        // hidden bar never carries over.
        switch(destination.getId()) {
            case 2102:
            case 3101:
            case 3102: ViewVisibility.hide(safeToolbarLayout); break;
            default: ViewVisibility.show(safeToolbarLayout);
        }
        // For ids listed in destinationIds, the logo is shown with 12dp insets and 24dp title
        // margins; elsewhere all five settings are reset to zero so no spacing lingers.
        if (fragment.destinationIds.contains(destination.getId())) {
            toolbar.setLogo(R.drawable.ic_cinemana_toolbar_logo);
            toolbar.setContentInsetsRelative(UiUtils.dpToPx(12), UiUtils.dpToPx(12));
            toolbar.setContentInsetStartWithNavigation(UiUtils.dpToPx(12));
            toolbar.setTitleMarginStart(UiUtils.dpToPx(24));
            toolbar.setTitleMarginEnd(UiUtils.dpToPx(24));
        } else {
            toolbar.setLogo(null);
            toolbar.setContentInsetsRelative(0, 0);
            toolbar.setContentInsetStartWithNavigation(0);
            toolbar.setTitleMarginStart(0);
            toolbar.setTitleMarginEnd(0);
        }
        final Activity currentActivity;
        if ((currentActivity = fragment.getActivity()) != null) obj = currentActivity.getCurrentFocus();
        else obj = null;
        // With no activity or no focused view, a new throwaway View is passed, so hideKeyboard
        // always receives a non-null view.
        if (obj == null) obj = new View(fragment.getContext());
        LifecycleScopes.hideKeyboard((View)obj);
    }
}
