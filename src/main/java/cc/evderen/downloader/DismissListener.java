package cc.evderen.downloader;

import android.content.DialogInterface;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * On dialog dismiss, refreshes the row at position so it redraws.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;
    public final int position;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Kind 0 is the item list. Any other kind is the details list, whose RecyclerView sits
        // inside a nested content binding.
        switch (this.kind) {
            case 0:
                {
                    BaseBindingFragment owner = (ItemListFragment) this.owner;
                    int position = this.position;
                    ViewDataBinding binding = owner.binding;
                    RecyclerView.Adapter<?> adapter = ((ItemListBinding) binding).recyclerView.getAdapter();
                    // If no adapter is set, nothing is refreshed.
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                    return;
                }
            default:
                {
                    BaseBindingFragment owner = (DetailsListFragment) this.owner;
                    int position = this.position;
                    ViewDataBinding binding = owner.binding;
                    RecyclerView.Adapter<?> adapter = ((DetailsListBinding) binding).contentView.getBinding().recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                    return;
                }
        }
    }

    /**
     * Kind 0 targets the item list fragment.
     */
    public DismissListener(ItemListFragment owner, int position) {
        this.kind = 0;
        this.owner = owner;
        this.position = position;
    }

    /**
     * Kind 1 targets the details list fragment.
     */
    public DismissListener(DetailsListFragment owner, int position) {
        this.kind = 1;
        this.owner = owner;
        this.position = position;
    }
}
