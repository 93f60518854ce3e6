package cc.evderen.downloader;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The fragment_subscriptions binding as its screen names it; the mapper builds FragmentSubscriptionsBinding.
 */
public abstract class SubscriptionsBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    protected SubscriptionsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
