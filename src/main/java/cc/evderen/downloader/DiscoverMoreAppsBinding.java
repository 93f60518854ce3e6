package cc.evderen.downloader;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The "more apps" section as the profile screen includes it (discover_more_apps_layout); the mapper
 * builds DiscoverMoreAppsLayoutBinding.
 */
public abstract class DiscoverMoreAppsBinding extends ViewDataBinding {
    protected DiscoverMoreAppsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
