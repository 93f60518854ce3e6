package cc.evderen.downloader;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a list into a RecyclerView whose adapter is a BindingListAdapter, keeping at most
 * maxItems (e.g. the first 4 videos of a collection shown on its cover).
 */
public final class RecyclerBindingAdapters {

    private RecyclerBindingAdapters() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void setItems(RecyclerView view, List<?> items, int maxItems, Object unused) {
        RecyclerView.Adapter adapter = view.getAdapter();
        if (!(adapter instanceof BindingListAdapter)) {
            return;
        }
        List list = items == null ? new ArrayList() : new ArrayList(items.subList(0, Math.min(maxItems, items.size())));
        ((BindingListAdapter) adapter).submitList(list);
    }
}
