package cc.evderen.downloader;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The fragment_subscriptions binding as its screen names it; the mapper builds FragmentSubscriptionsBinding.
 */
public abstract class SubscriptionsBinding extends ViewDataBinding {
    protected SubscriptionsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
