/*
 * Binding for videos_layout: a plain vertical list of videos, shown by the recycler's adapter.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class VideosLayoutBinding extends ViewDataBinding {
    /**
     * Maps a view id to its slot in the bindings array: slot 1 is the recycler, and slot 0 is the
     * root, whose tag the constructor clears.
     */
    public static final SparseIntArray idToIndexMap;
    /**
     * All bits set until the constructor's invalidateAll narrows it to 1.
     */
    public long dirtyFlags = -1;
    public final RecyclerView recycler;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.videos_layout_recycler, 1);
    }

    public VideosLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and the one id-mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, idToIndexMap));
    }

    private VideosLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.recycler = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        invalidateAll();
    }

    // Variables the details page sets (fragment_video_info includes this layout for related videos).
    public Boolean showAll;
    public String title;
    public int videoKind;
    public boolean series;
    public boolean loading;
    public java.util.List<?> videos;
    public Object navigator;

    public void setShowAll(Boolean showAll) { this.showAll = showAll; }

    public void setTitle(String title) { this.title = title; }

    public void setVideoKind(int videoKind) { this.videoKind = videoKind; }

    public void setSeries(boolean series) { this.series = series; }

    public void setLoading(boolean loading) { this.loading = loading; }

    /**
     * Unlike the other setters, this one marks bit 1 dirty and schedules a rebind, so a new list
     * reaches the adapter on the next pass.
     */
    public void setVideos(java.util.List<?> videos) {
        this.videos = videos;
        synchronized (this) {
            // The flags are read and written under this object's lock, the same one
            // executeBindings takes.
            this.dirtyFlags |= 1;
        }
        requestRebind();
    }

    public void setNavigator(Object navigator) { this.navigator = navigator; }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Every id is refused, so values arrive only through the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no outside change marks it dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            // Clearing while holding the lock means a setVideos during this pass sets the bit
            // again and gets a rebind of its own.
            this.dirtyFlags = 0;
        }
        // The list goes to the recycler's adapter (the page's RelatedVideosAdapter), which shows it.
        if ((flags & 1) != 0 && videos != null && recycler.getAdapter() instanceof BindingListAdapter) {
            ((BindingListAdapter<Object, ?>) recycler.getAdapter()).submitList((java.util.List<Object>) videos);
        }
    }
}
