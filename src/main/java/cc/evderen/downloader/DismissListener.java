/*
 * Dialog dismiss listener that redraws one list row in either a subscriptions screen or a
 * user-list details screen. The constructor chosen sets kind, and onDismiss uses kind to cast
 * owner back to the matching fragment and reach that screen's RecyclerView through its binding.
 */
package cc.evderen.downloader;

import android.content.DialogInterface;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;
    public final int position;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Kind 0 is the subscriptions case; every other value is treated as the user-list details
        // case.
        switch (this.kind) {
            case 0:
                {
                    BaseFragment2<?, ?> owner = (SubscriptionsFragment) this.owner;
                    int position = this.position;
                    ViewDataBinding binding = owner._binding;
                    RecyclerView.Adapter<?> adapter = ((SubscriptionsBinding) binding).recyclerView.getAdapter();
                    // The adapter can be absent, and then nothing is refreshed; otherwise only the
                    // row at position is rebound.
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                    return;
                }
            default:
                {
                    BaseFragment2<?, ?> owner = (UserListDetailsFragment) this.owner;
                    int position = this.position;
                    ViewDataBinding binding = owner._binding;
                    // Here the RecyclerView sits inside the videos list's own binding, one level
                    // deeper than in the other case.
                    RecyclerView.Adapter<?> adapter = ((FragmentUserListDetailsBinding) binding).videosList.getBinding().recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                    return;
                }
        }
    }

    public DismissListener(SubscriptionsFragment owner, int position) {
        this.kind = 0;
        this.owner = owner;
        this.position = position;
    }

    public DismissListener(UserListDetailsFragment owner, int position) {
        this.kind = 1;
        this.owner = owner;
        this.position = position;
    }
}
