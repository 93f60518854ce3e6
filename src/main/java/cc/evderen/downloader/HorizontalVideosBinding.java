/*
 * Views of horizontal_scroll_videos_layout (a merge layout): the row title, its see-more button
 * and the sideways video list. HorizontalScrollVideosLayoutBinding is the bound implementation.
 */
package cc.evderen.downloader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public abstract class HorizontalVideosBinding extends ViewDataBinding {
    public final TextView videosTitle;
    public final MaterialButton seeMoreButton;
    public final RecyclerView videosRecycler;
    public final java.util.List<cc.evderen.cinemana.ui.home_fragment.WideVerticalVideosView> disposables = new java.util.ArrayList<>();

    /**
     * The three views come in a fixed order (title, button, list) from the subclass's mapBindings
     * result; localFieldCount goes to ViewDataBinding as the number of observed fields.
     */
    protected HorizontalVideosBinding(Object bindingComponent, View root, int localFieldCount,
            TextView videosTitle, MaterialButton seeMoreButton, RecyclerView videosRecycler) {
        super(bindingComponent, root, localFieldCount);
        this.videosTitle = videosTitle;
        this.seeMoreButton = seeMoreButton;
        this.videosRecycler = videosRecycler;
    }

    /**
     * DataBindingUtil looks up the binding class registered for this layout id and returns it as
     * this base type; root and attachToRoot are passed straight to the inflation.
     */
    public static HorizontalVideosBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, cc.evderen.cinemana.R.layout.horizontal_scroll_videos_layout, root, attachToRoot);
    }
}
