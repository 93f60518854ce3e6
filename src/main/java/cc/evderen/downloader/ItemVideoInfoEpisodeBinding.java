/*
 * Binds one episode row of a season. setVariable stores the episode (bit 1) or the listener (bit
 * 2) and requests a rebind. executeBindings then redraws the picture, title and download button
 * for a new episode. It also wires the row, the play button and four download button listeners to
 * the listener, each holding the episode of that pass.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cc.evderen.cinemana.domain.models.local.VideoModel;
import cc.evderen.downloader.views.DownloadButton;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding of the item_video_info_episode layout: one episode of a season on the details page, its
 * picture, title, play and download buttons; variables: the episode (11) and the listener its taps go to (3).
 */
public class ItemVideoInfoEpisodeBinding extends ViewDataBinding {
    /**
     * Maps view ids to slots 1 to 4 of the five-slot array; slot 0 is the root.
     */
    public static final SparseIntArray idToIndexMap;
    public long dirtyFlags = -1;
    public final SimpleDraweeView episodeThumb;
    public final TextView episodeTitle;
    public final DownloadButton downloadButton;
    public final View playButton;
    public VideoModel item;
    public Object itemBinder;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.episode_thumb, 1);
        idToIndexMap.put(cc.evderen.cinemana.R.id.episode_title, 2);
        idToIndexMap.put(cc.evderen.cinemana.R.id.episode_download_button, 3);
        idToIndexMap.put(cc.evderen.cinemana.R.id.episode_play, 4);
    }

    public ItemVideoInfoEpisodeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, idToIndexMap));
    }

    private ItemVideoInfoEpisodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.episodeThumb = (SimpleDraweeView) bindings[1];
        this.episodeTitle = (TextView) bindings[2];
        this.downloadButton = (DownloadButton) bindings[3];
        this.playButton = (View) bindings[4];
        ((View) bindings[0]).setTag(null);
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits 1 and 2 are both in 7, so a full pass redoes the views and the listeners.
            this.dirtyFlags = 7;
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
        if (11 == variableId) {
            item = (VideoModel) value;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            requestRebind();
            return true;
        }
        if (3 == variableId) {
            itemBinder = value;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // The flags are read and cleared under the lock; a later setVariable sets its bit
            // again and schedules a new pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((flags & 1) != 0 && item != null) {
            episodeThumb.setImageURI(item.getImgObjUrl());
            episodeTitle.setText(item.getDisplayTitle());
            // The download button gets auto update on and the episode's nb as its external id.
            downloadButton.setAutoUpdate(true);
            downloadButton.setExternalId(item.getNb());
        }
        // Bit 1 enters this block too, because every listener below captures the episode; with
        // flags 1 alone, the listeners are rebuilt for the new episode.
        if ((flags & 3) != 0) {
            final VideoModel episode = item;
            final DownloadItemListener listener = itemBinder instanceof DownloadItemListener ? (DownloadItemListener) itemBinder : null;
            // If either one is missing, the row's tap is cleared and the method returns before any
            // button listener is set.
            if (episode == null || listener == null) {
                getRoot().setOnClickListener(null);
                return;
            }
            // Each tap reports the episode captured here; the download button's lambdas return
            // Unit.INSTANCE because they are Kotlin functions that return Unit.
            getRoot().setOnClickListener(v -> listener.onItemClick(episode, v));
            // The play button passes on only the episode, not the tapped view.
            playButton.setOnClickListener(v -> listener.onPlayRequested(episode));
            // No download yet, a finished one, a paused one, a failed one.
            downloadButton.setPrimaryListener(button -> { listener.onItemClicked(episode, button); return kotlin.Unit.INSTANCE; });
            downloadButton.setSecondaryListener(button -> { listener.onFinishedDownloadClicked(episode, button); return kotlin.Unit.INSTANCE; });
            downloadButton.setTertiaryListener(button -> { listener.onDownloadRequested(episode, button); return kotlin.Unit.INSTANCE; });
            downloadButton.setQuaternaryListener(button -> { listener.onDownloadRetry(episode, button); return kotlin.Unit.INSTANCE; });
        }
    }
}
